/*
 * Runs when the user earns a reward from a shown rewarded ad. It copies the ad id and place into
 * RewardedAdLoader and reports the reward. It then calls the listener's completed and verify hooks
 * in that order and sends a show record to AdReporter. Last, it sends any revenue that
 * RewardedAdState is holding.
 */
package app.ads2;

import app.ads.EventReporter;
import app.ads.RewardedAdLoader;
import app.request.AdReporter;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Handle the reward.
        LogTool.d("onUserRewarded");
        // The copies are made first, so RewardedAdLoader holds this ad's id and place when
        // reportAdReward runs.
        RewardedAdLoader.adId = RewardedAdState.adId;
        RewardedAdLoader.adPlace = RewardedAdState.adPlace;
        EventReporter.reportAdReward();
        LogTool.d("callVideoCompleted");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedCompleted();
        }

        LogTool.d("callRewardVerify");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedVerify();
        }

        // The show record with status 1 is sent here, at reward time; RewardedContentCallback
        // sends only click and close records.
        AdReportData data = new AdReportData();
        data.ad_place = RewardedAdState.adPlace;
        data.ad_id = RewardedAdState.adId;
        data.status = 1;
        data.ad_type = "0";
        data.action_type = "show";
        data.ad_platform = RewardedAdState.adPlatform;
        data.advertiser = "admob";
        data.ad_data = RewardedAdState.adData;
        // This is 0 after the reset in RewardedLoadCallback, unless RewardedPaidListener has set
        // it since.
        data.revenue = RewardedAdState.revenue;
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            data.server_id = SPUtils.getGameReportData().serverId;
            data.role_id = SPUtils.getGameReportData().roleId;
            data.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(data);
        AdapterResponseInfo responseInfo = RewardedAdState.adapterResponseInfo;
        // Both values come from RewardedPaidListener; the value is sent once.
        if (responseInfo != null && RewardedAdState.adValue != null) {
            EventReporter.reportAdmobRevenue(responseInfo, RewardedAdState.adValue);
            RewardedAdState.adValue = null;
        }
    }
}
