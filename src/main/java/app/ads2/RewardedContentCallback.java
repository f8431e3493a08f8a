/*
 * Maps a shown rewarded ad's full-screen events to calls on AwInSDK.rewardedAdListener. Clicks and
 * dismissals also send AdReportData records with ad type 0 through AdReporter. Ad details come
 * from RewardedAdState. Dismissal and show failure both call resetState, which keeps those details
 * for later reports.
 */
package app.ads2;

import app.request.AdReporter;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RewardedContentCallback extends FullScreenContentCallback {
    @Override
    public void onAdClicked() {
        LogTool.d("点击广告");
        LogTool.d("callAdClick");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedClicked();
        }

        // Click records carry the placement but no status or revenue.
        AdReportData data = new AdReportData();
        data.ad_place = RewardedAdState.adPlace;
        data.ad_id = RewardedAdState.adId;
        data.ad_type = "0";
        data.action_type = "click";
        data.ad_platform = RewardedAdState.adPlatform;
        data.advertiser = "admob";
        data.ad_data = RewardedAdState.adData;
        // Game fields are filled only when stored game report data is present.
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            data.server_id = SPUtils.getGameReportData().serverId;
            data.role_id = SPUtils.getGameReportData().roleId;
            data.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(data);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        LogTool.d("广告被撤销");
        LogTool.d("callVideoClose");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedClosed();
        }

        AdReportData data = new AdReportData();
        data.ad_place = RewardedAdState.adPlace;
        data.ad_id = RewardedAdState.adId;
        data.ad_type = "0";
        data.action_type = "close";
        data.ad_platform = RewardedAdState.adPlatform;
        data.advertiser = "admob";
        data.ad_data = RewardedAdState.adData;
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            data.server_id = SPUtils.getGameReportData().serverId;
            data.role_id = SPUtils.getGameReportData().roleId;
            data.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(data);
        // Clears the stored ad and the loaded flag once the ad is closed, so showing another ad
        // needs a new load.
        RewardedAdState.resetState();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        LogTool.d("广告播放失败");
        // State is cleared before the listener is told, so a listener that starts a new load
        // begins from a reset state.
        RewardedAdState.resetState();
        if (AwInSDK.rewardedAdListener != null) {
            // Code and text are joined by a colon, so code 1 with text X gives 1:X.
            AwInSDK.rewardedAdListener.onRewardedDisplayFailed(adError.getCode() + ":" + adError.getMessage());
        }
    }

    @Override
    public void onAdImpression() {
        LogTool.d("Ad recorded an impression.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Start is signalled to the listener only; no report record is sent.
        LogTool.d("onAdVideoStart");
        LogTool.d("callVideoStart");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedStart();
        }
    }
}
