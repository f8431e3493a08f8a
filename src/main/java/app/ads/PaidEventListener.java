/*
 * Passes each paid event of a rewarded ad, together with the adapter response that filled it, to
 * EventReporter.reportAdmobRevenue.
 */
package app.ads;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class PaidEventListener implements OnPaidEventListener {
    /**
     * Kept so the response info is read when the event fires, not when the listener is built.
     */
    public final RewardedAd rewardedAd;

    public PaidEventListener(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AdapterResponseInfo loadedAdapterResponseInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
        EventReporter.reportAdmobRevenue(loadedAdapterResponseInfo, adValue);
    }
}
