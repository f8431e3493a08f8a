/*
 * Receives the Mobile Ads events for the banner view built by AdmobManager.loadBanner. A
 * successful load copies this listener's ad unit id and adData into BannerState and tells the host
 * listener. Open and click events notify the host and send an AdReportData record through
 * AdReporter, built from BannerState plus saved game data when any exists. A failure only notifies
 * the host.
 */
package app.ads2;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.request.AdReporter;

public final class BannerListener extends AdListener {
    /**
     * The unit and data of the request this listener was attached to; they reach BannerState only
     * on success.
     */
    public final String adId;
    public final String adData;

    public BannerListener(String adId, String adData) {
        this.adId = adId;
        this.adData = adData;
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        LogTool.d("banner onAdLoaded");
        // Written here rather than in loadBanner, so BannerState.adId names a loaded unit.
        // loadBanner compares against it to decide whether to reuse the view.
        BannerState.adId = adId;
        BannerState.adData = adData;
        BannerState.loaded = true;
        // 加载BANNER成功 回调加载成功方法
        LogTool.d("callBannerLoadedSuccess");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadedSuccess();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // The banner view stays in BannerState after a failure; the next loadBanner call replaces
        // it with a new request.
        LogTool.d("banner onAdLoadFailed:" + FastJsonUtils.toJson(adError));
        // Code to be executed when an ad request fails.
        String errMsg = adError.getMessage();
        // 加载BANNER失败 回调加载失败方法
        LogTool.d("callBannerLoadFailed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadFailed(errMsg);
        }
    }

    @Override
    public void onAdImpression() {
        LogTool.d("banner onAdImpression");
        // Code to be executed when an impression is recorded
        // for an ad.
    }

    @Override
    public void onAdOpened() {
        LogTool.d("banner onAdOpened");
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
        // BANNER展示回调
        LogTool.d("callBannerExpanded");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerExpanded();
        }
        // The show report is sent when the banner opens an overlay. It carries status 1 and the
        // revenue last stored in BannerState by the paid listener.
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = BannerState.sceneId;
        adReportData.ad_id = BannerState.adId;
        adReportData.status = 1;
        adReportData.ad_type = "1";
        adReportData.action_type = "show";
        adReportData.ad_platform = "admob";
        adReportData.advertiser = "admob";
        adReportData.ad_data = BannerState.adData;
        adReportData.revenue = BannerState.revenue;
        // Server, role and level are copied only when saved game report data is non-empty;
        // otherwise those fields stay unset.
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            adReportData.server_id = SPUtils.getGameReportData().serverId;
            adReportData.role_id = SPUtils.getGameReportData().roleId;
            adReportData.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(adReportData);
    }

    @Override
    public void onAdClosed() {
        LogTool.d("banner onAdClosed");
    }

    @Override
    public void onAdClicked() {
        LogTool.d("banner onAdClicked");
        // BANNER点击回调
        LogTool.d("callBannerClicked");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerClicked();
        }
        // Unlike the show report, the click report carries neither status nor revenue.
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = BannerState.sceneId;
        adReportData.ad_id = BannerState.adId;
        adReportData.ad_type = "1";
        adReportData.action_type = "click";
        adReportData.ad_platform = "admob";
        adReportData.advertiser = "admob";
        adReportData.ad_data = BannerState.adData;
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            adReportData.server_id = SPUtils.getGameReportData().serverId;
            adReportData.role_id = SPUtils.getGameReportData().roleId;
            adReportData.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(adReportData);
    }

    @Override
    public void onAdSwipeGestureClicked() {
        LogTool.d("banner onAdSwipeGestureClicked");
    }
}
