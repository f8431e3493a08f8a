/*
 * Relays AppLovin MAX rewarded ad callbacks to AwInSDK.rewardedAdListener and sends click, close
 * and reward records through AdReporter. The ids, placement and platform for those records come
 * from RewardedAdManager's static fields, which a successful load writes. With isPreload false the
 * ad is shown at once and the manager's ad and state are cleared. A load failure clears the same
 * state before RewardedAdManager.notifyLoadFailed runs. The "show" record and the held revenue
 * event go out from onUserRewarded, not onAdDisplayed.
 */
package app.ads3;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.ads.EventReporter;
import app.ads.RewardedAdLoader;
import app.request.AdReporter;

/**
 * Max激励广告监听器
 */
public final class RewardedAdListener implements MaxRewardedAdListener {
    /**
     * Copied into RewardedAdManager on a successful load; the reports read the manager's copies.
     */
    public final String adId;
    public final String adData;
    public final boolean isPreload;

    public RewardedAdListener(String adId, String adData, boolean isPreload) {
        this.adId = adId;
        this.adData = adData;
        this.isPreload = isPreload;
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
        LogTool.d("点击广告");
        LogTool.d("callAdClick");
        if (AwInSDK.rewardedAdListener != null) AwInSDK.rewardedAdListener.onRewardedClicked();

        // 激励广告点击事件
        AdReportData adReportData = new AdReportData();
        // The placement comes from RewardedAdManager.adPlace, which this listener never sets, and
        // ad_type "0" tags rewarded events.
        adReportData.ad_place = RewardedAdManager.adPlace;
        adReportData.ad_id = RewardedAdManager.adId;
        adReportData.ad_type = "0";
        adReportData.action_type = "click";
        adReportData.ad_platform = RewardedAdManager.adPlatform;
        adReportData.advertiser = "Max";
        adReportData.ad_data = RewardedAdManager.adData;
        // Game server, role and level are added only when stored game data exists.
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            adReportData.server_id = SPUtils.getGameReportData().serverId;
            adReportData.role_id = SPUtils.getGameReportData().roleId;
            adReportData.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(adReportData);
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        // Display is only logged; the rewarded "show" record is sent from onUserRewarded instead.
        LogTool.d("广告展示");
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        // 激励广告被隐藏。
        LogTool.d("广告隐藏");
        LogTool.d("callVideoClose");
        if (AwInSDK.rewardedAdListener != null) AwInSDK.rewardedAdListener.onRewardedClosed();

        // 激励广告关闭事件
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = RewardedAdManager.adPlace;
        adReportData.ad_id = RewardedAdManager.adId;
        adReportData.ad_type = "0";
        adReportData.action_type = "close";
        adReportData.ad_platform = RewardedAdManager.adPlatform;
        adReportData.advertiser = "Max";
        adReportData.ad_data = RewardedAdManager.adData;
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            adReportData.server_id = SPUtils.getGameReportData().serverId;
            adReportData.role_id = SPUtils.getGameReportData().roleId;
            adReportData.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(adReportData);
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        LogTool.d("onAdReady=" + ad.getNetworkName());
        RewardedAdManager.adPlatform = ad.getNetworkName();
        RewardedAdManager.adId = RewardedAdManager.loadingAdId = adId;
        RewardedAdManager.adData = adData;
        RewardedAdManager.adLoaded = true;

        LogTool.d("callLoadSuccess");
        // Cancelling the timer keeps the scheduled RewardedAdTimeoutTask from reporting a failure
        // after this success.
        if (RewardedAdManager.timeoutTimer != null) RewardedAdManager.timeoutTimer.cancel();
        if (AwInSDK.rewardedAdListener != null) AwInSDK.rewardedAdListener.onRewardedLoaded();

        // With isPreload set, the loaded ad and its state are kept for a later show.
        if (isPreload) return;

        if (RewardedAdManager.rewardedAd.isReady()) {
            // The revenue listener is attached only on this direct-show path; it holds the paid ad
            // in pendingRewardAd until a reward is granted.
            RewardedAdManager.rewardedAd.setRevenueListener(new RewardedAdRevenueListener());
            RewardedAdManager.rewardedAd.showAd(RewardedAdManager.adPlace);
        }

        // Once the show is requested the manager drops its ad and load state, so nothing is held
        // for a later show; adId, adData and adPlatform remain for the reports.
        RewardedAdManager.rewardedAd = null;
        RewardedAdManager.loadingAdId = "";
        RewardedAdManager.adLoaded = false;
        RewardedAdManager.revenue = 0.0;
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        String errorMessage = error.toString();
        LogTool.d("广告失败onAdFailed: " + FastJsonUtils.toJson(error));
        // A failure clears the same state as a direct show before the host hears of it through
        // notifyLoadFailed.
        RewardedAdManager.rewardedAd = null;
        RewardedAdManager.loadingAdId = "";
        RewardedAdManager.adLoaded = false;
        RewardedAdManager.revenue = 0.0;
        RewardedAdManager.notifyLoadFailed(errorMessage);
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Code and message are joined with a colon, so code 7 with message "abc" reaches the host
        // as "7:abc".
        if (AwInSDK.rewardedAdListener != null)
            AwInSDK.rewardedAdListener.onRewardedDisplayFailed(error.getCode() + ":" + error.getMessage());
    }

    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward reward) {
        LogTool.d("onUserRewarded");
        LogTool.d("callRewardVerify");
        if (AwInSDK.rewardedAdListener != null) AwInSDK.rewardedAdListener.onRewardedVerify();

        // 激励广告展示事件
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = RewardedAdManager.adPlace;
        adReportData.ad_id = RewardedAdManager.adId;
        adReportData.status = 1;
        adReportData.ad_type = "0";
        adReportData.action_type = "show";
        adReportData.ad_platform = RewardedAdManager.adPlatform;
        adReportData.advertiser = "Max";
        adReportData.ad_data = RewardedAdManager.adData;
        // Revenue is whatever RewardedAdRevenueListener stored last, or 0.0 after a reset.
        adReportData.revenue = RewardedAdManager.revenue;
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            adReportData.server_id = SPUtils.getGameReportData().serverId;
            adReportData.role_id = SPUtils.getGameReportData().roleId;
            adReportData.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(adReportData);

        // 上报已记录的收益广告
        if (RewardedAdManager.pendingRewardAd != null) {
            EventReporter.reportMaxRevenue(RewardedAdManager.pendingRewardAd);
            RewardedAdManager.pendingRewardAd = null;
        }

        // RewardedAdLoader's static id and placement are set to this ad's values just before the
        // argument-less reportAdReward call.
        RewardedAdLoader.adId = RewardedAdManager.adId;
        RewardedAdLoader.adPlace = RewardedAdManager.adPlace;
        EventReporter.reportAdReward();
    }
}
