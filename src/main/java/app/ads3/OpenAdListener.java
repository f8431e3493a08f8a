/*
 * Relays AppLovin MAX app-open ad callbacks to AwInSDK.openAdListener. It also sends click,
 * display and close records through AdReporter, reading ids, data and platform from
 * OpenAdManager's static fields. Those fields are written by onAdLoaded, so they hold the most
 * recent load when later events fire. A listener built with isPreload false shows the ad as soon
 * as it loads. Failures end either in OpenAdManager.notifyLoadFailed or in a fresh loadAd.
 */
package app.ads3;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.request.AdReporter;

/**
 * Max开屏广告监听器
 */
public final class OpenAdListener implements MaxAdListener {
    /**
     * Copied into OpenAdManager when this listener's load succeeds; the event reports read the
     * manager's copies, not these fields.
     */
    public final String adId;
    public final String adData;
    /**
     * False makes onAdLoaded show the ad at once; true leaves it loaded for a later show.
     */
    public final boolean isPreload;

    public OpenAdListener(String adId, String adData, boolean isPreload) {
        this.adId = adId;
        this.adData = adData;
        this.isPreload = isPreload;
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
        LogTool.d("点击广告");
        LogTool.d("OpenAd---callOpenAdClick");
        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdClicked();
        }

        // 开屏广告点击事件
        AdReportData adReportData = new AdReportData();
        // Open ads carry no placement, and ad_type "3" tags the record as an app-open event.
        adReportData.ad_place = null;
        adReportData.ad_id = OpenAdManager.adId;
        adReportData.ad_type = "3";
        adReportData.action_type = "click";
        adReportData.ad_platform = OpenAdManager.adPlatform;
        adReportData.advertiser = "Max";
        adReportData.ad_data = OpenAdManager.adData;
        // Server, role and level are attached only when stored game data exists; otherwise those
        // fields keep their defaults.
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            adReportData.server_id = SPUtils.getGameReportData().serverId;
            adReportData.role_id = SPUtils.getGameReportData().roleId;
            adReportData.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(adReportData);
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        LogTool.d("广告展示");
        LogTool.d("OpenAd---callOpenAdAdDisplayed");
        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdDisplayed();
        }

        // 开屏广告展示事件
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = null;
        adReportData.ad_id = OpenAdManager.adId;
        adReportData.status = 1;
        adReportData.ad_type = "3";
        adReportData.action_type = "show";
        adReportData.ad_platform = OpenAdManager.adPlatform;
        adReportData.advertiser = "Max";
        adReportData.ad_data = OpenAdManager.adData;
        // Carries the value last written by OpenAdRevenueListener or by the 0.0 reset at the end
        // of onAdLoaded.
        adReportData.revenue = OpenAdManager.revenue;
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            adReportData.server_id = SPUtils.getGameReportData().serverId;
            adReportData.role_id = SPUtils.getGameReportData().roleId;
            adReportData.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(adReportData);
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        // 开屏广告被隐藏。
        LogTool.d("广告隐藏");
        LogTool.d("OpenAd---callOpenAdClose");
        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdClose();
        }

        // 开屏广告关闭事件
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = null;
        adReportData.ad_id = OpenAdManager.adId;
        adReportData.ad_type = "3";
        adReportData.action_type = "close";
        adReportData.ad_platform = OpenAdManager.adPlatform;
        adReportData.advertiser = "Max";
        adReportData.ad_data = OpenAdManager.adData;
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            adReportData.server_id = SPUtils.getGameReportData().serverId;
            adReportData.role_id = SPUtils.getGameReportData().roleId;
            adReportData.game_level = SPUtils.getGameReportData().level;
        }
        // The close report is built from the current manager state before loadAd starts the next
        // load, whose success overwrites that state.
        AdReporter.reportAd(adReportData);

        // 预加载下一个广告
        OpenAdManager.appOpenAd.loadAd();
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        LogTool.d("onAdLoaded=" + ad.getNetworkName());
        OpenAdManager.adPlatform = ad.getNetworkName();
        OpenAdManager.adId = OpenAdManager.loadingAdId = adId;
        OpenAdManager.adData = adData;
        OpenAdManager.adLoaded = true;

        LogTool.d("OpenAd---callLoadOpenAdlSuccess");
        // A successful load stops the timer so the scheduled OpenAdTimeoutTask does not later
        // report a failure.
        if (OpenAdManager.timeoutTimer != null) {
            OpenAdManager.timeoutTimer.cancel();
        }
        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdLoaded();
        }

        // With isPreload set, the loaded state is kept for a later show; otherwise the ad is
        // shown, the reload after it is hidden kept as a preload, and the state cleared.
        if (isPreload) return;

        if (OpenAdManager.appOpenAd.isReady()) {
            // Swapping in a preload listener before showAd means the hide, and the reload it
            // triggers, run without a second automatic show.
            OpenAdManager.appOpenAd.setListener(new OpenAdListener(adId, adData, true));
            OpenAdManager.appOpenAd.setRevenueListener(new OpenAdRevenueListener());
            OpenAdManager.appOpenAd.showAd(null);
        }

        LogTool.d("OpenAd---resetLocalAd");

        // Clearing adLoaded marks no ad as held for a later show, while adId, adData and
        // adPlatform stay set for the show, click and close reports.
        OpenAdManager.loadingAdId = "";
        OpenAdManager.adLoaded = false;
        OpenAdManager.revenue = 0.0;
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        String errorMessage = error.toString();
        LogTool.d("onAdLoadFailed: " + FastJsonUtils.toJson(error));
        OpenAdManager.notifyLoadFailed(errorMessage);
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        LogTool.d("onAdDisplayFailed: " + FastJsonUtils.toJson(error));
        LogTool.d("OpenAd---callOpenAdDisplayFailed:" + error);
        if (AwInSDK.openAdListener != null) {
            // Only the message reaches the host; the failed ad is then replaced by a new load.
            AwInSDK.openAdListener.onOpenAdDisplayFailed(error.getMessage());
        }

        // 展示失败后重新加载广告
        OpenAdManager.appOpenAd.loadAd();
    }
}
