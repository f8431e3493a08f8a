/*
 * Receives MAX callbacks for a banner view created by AdLoader.loadBanner, records the loaded
 * banner in BannerState and forwards each event to the host's banner listener. The ad unit id and
 * adData given at construction reach BannerState only on a successful load, which is what lets
 * loadBanner recognise a unit that is already loaded. Show and click events also build an
 * AdReportData and send it through AdReporter. Server, role and level are added from SPUtils when
 * game report data is present.
 */
package app.ads3;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.request.AdReporter;

public final class BannerAdListener implements MaxAdViewAdListener {
    public final String adId;
    public final String adData;

    public BannerAdListener(String adId, String adData) {
        this.adId = adId;
        this.adData = adData;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        LogTool.d("banner onAdLoaded");
        BannerState.adPlatform = ad.getNetworkName();
        BannerState.adUnitId = this.adId;
        // bannerLoaded and adUnitId together are what isBannerReady and the reuse check in
        // loadBanner read.
        BannerState.bannerLoaded = true;
        BannerState.adData = this.adData;
        LogTool.d("callBannerLoadedSuccess");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadedSuccess();
        }
    }

    /**
     * Both a display and an expand produce a show report through BannerState.reportExpanded, so
     * one banner can be reported more than once.
     */
    @Override
    public void onAdDisplayed(MaxAd ad) {
        LogTool.d("banner onAdDisplayed");
        BannerState.reportExpanded();
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // 处理广告隐藏的事件
        LogTool.d("onAdHidden from:" + maxAd.getNetworkName());
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        LogTool.d("banner onAdClicked");
        LogTool.d("callBannerClicked");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerClicked();
        }
        // Click reports carry no status or revenue, unlike the show report. Their fields come from
        // BannerState as set on load and by the latest loadBanner call.
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = BannerState.adPlace;
        adReportData.ad_id = BannerState.adUnitId;
        adReportData.ad_type = "1";
        adReportData.action_type = "click";
        adReportData.ad_platform = BannerState.adPlatform;
        adReportData.advertiser = "Max";
        adReportData.ad_data = BannerState.adData;
        // getGameReportData is called again for each field, and the three player fields stay unset
        // when the check reports it empty.
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            adReportData.server_id = SPUtils.getGameReportData().serverId;
            adReportData.role_id = SPUtils.getGameReportData().roleId;
            adReportData.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(adReportData);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        LogTool.d("banner onAdLoadFailed:" + FastJsonUtils.toJson(error));
        // Only the host listener is told. BannerState is left as it is; the next loadBanner call
        // replaces the view with a new request.
        String failedMessage = error.getMessage();
        LogTool.d("callBannerLoadFailed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadFailed(failedMessage);
        }
    }

    /**
     * Display failures reach only the host listener; nothing goes to AdReporter and BannerState is
     * left unchanged.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        LogTool.d("banner onAdDisplayFailed:" + FastJsonUtils.toJson(error));
        String failedMessage = error.getMessage();
        LogTool.d("callBannerDisplayFailed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerDisplayFailed(failedMessage);
        }
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        LogTool.d("banner onAdExpanded");
        BannerState.reportExpanded();
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        LogTool.d("banner onAdCollapsed");
        LogTool.d("callBannerCollapsed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerCollapsed();
        }
    }
}
