/*
 * Handles paid events of an app-open ad. It forwards the adapter response info and the value to
 * EventReporter and stores the value in AppOpenAdState.revenue for the show report.
 */
package app.ads2;

import app.ads.EventReporter;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenPaidListener implements OnPaidEventListener {

    public final AppOpenAd appOpenAd;

    public AppOpenPaidListener(AppOpenAd appOpenAd) {
        this.appOpenAd = appOpenAd;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        EventReporter.reportAdmobRevenue(appOpenAd.getResponseInfo().getLoadedAdapterResponseInfo(), adValue);
        // Converts micros to units, so 2500000 micros gives 2.5.
        AppOpenAdState.revenue = adValue.getValueMicros() / 1000000d;
    }
}
