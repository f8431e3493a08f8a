/*
 * Handles the paid events of one interstitial. It reports the revenue together with the adapter
 * response that served the ad, then stores the revenue for the show report.
 */
package app.ads2;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.EventReporter;

public final class InterstitialPaidListener implements OnPaidEventListener {

    public final InterstitialAd interstitialAd;

    public InterstitialPaidListener(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        //广告收入上报
        EventReporter.reportAdmobRevenue(interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo(), adValue);
        // Converts micros to units, so 1500000 micros gives 1.5.
        InterstitialAdState.revenue = adValue.getValueMicros() / 1000000.00;
    }

}
