/*
 * Stores each paid event of a rewarded ad in RewardedAdState, for RewardEarnedListener to report
 * later.
 */
package app.ads2;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedPaidListener implements OnPaidEventListener {

    public final RewardedAd rewardedAd;

    public RewardedPaidListener(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // 记录收入
        RewardedAdState.adapterResponseInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
        RewardedAdState.adValue = adValue;
        // Converts micros to units, so 1500000 micros gives 1.5.
        RewardedAdState.revenue = adValue.getValueMicros() / 1000000d;
    }
}
