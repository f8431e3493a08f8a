/*
 * Holds the one banner shared across calls as static fields. They are written by
 * AdLoader.loadBanner, BannerAdListener and BannerRevenueListener, and read when reporting.
 * reportExpanded notifies the host and sends a show report built from these fields.
 */
package app.ads3;

import com.applovin.mediation.ads.MaxAdView;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

import app.request.AdReporter;

public final class BannerState {

    public static MaxAdView bannerView;
    public static boolean bannerLoaded;
    public static String adUnitId;

    public static String adPlace;
    public static String adPlatform;
    public static String adData;
    /**
     * Boxed, and null until a revenue callback or a banner replacement in loadBanner sets it, so
     * an early show report may carry null.
     */
    public static Double revenue;

    /**
     * True only when a view exists and its load succeeded. loadBanner clears bannerLoaded when it
     * drops a view.
     */
    public static boolean isBannerReady() {
        if (bannerView != null && bannerLoaded) {
            return bannerLoaded;
        }
        return false;
    }

    public static void reportExpanded() {
        LogTool.d("callBannerExpanded");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerExpanded();
        }
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = adPlace;
        adReportData.ad_id = adUnitId;
        adReportData.status = 1;
        adReportData.ad_type = "1";
        adReportData.action_type = "show";
        adReportData.ad_platform = adPlatform;
        adReportData.advertiser = "Max";
        adReportData.ad_data = adData;
        adReportData.revenue = revenue;
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            adReportData.server_id = SPUtils.getGameReportData().serverId;
            adReportData.role_id = SPUtils.getGameReportData().roleId;
            adReportData.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(adReportData);
    }
}
