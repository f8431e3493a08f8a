/*
 * Holds each paid rewarded ad in RewardedAdManager for onUserRewarded to report, and stores its
 * revenue for the "show" record.
 */
package app.ads3;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * Max激励广告收益监听器
 */
public final class RewardedAdRevenueListener implements MaxAdRevenueListener {

    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        RewardedAdManager.pendingRewardAd = ad;
        RewardedAdManager.revenue = ad.getRevenue();
    }
}
