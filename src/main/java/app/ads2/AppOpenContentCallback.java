/*
 * Turns the full-screen events of a shown app-open ad into calls on AwInSDK.openAdListener, when
 * one is set. For clicks, dismissals and shows it also sends an AdReportData record through
 * AdReporter. Each record reads the ad id, platform, data and revenue from the AppOpenAdState
 * statics, so it describes whichever ad was stored last. Each record is tagged with ad type 3 and
 * advertiser admob.
 */
package app.ads2;

import app.request.AdReporter;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenContentCallback extends FullScreenContentCallback {
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        LogTool.d("onAdClicked");
        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdClicked();
        }

        // The click record leaves ad_place null and sets no status or revenue.
        AdReportData data = new AdReportData();
        data.ad_place = null;
        data.ad_id = AppOpenAdState.adId;
        data.ad_type = "3";
        data.action_type = "click";
        data.ad_platform = AppOpenAdState.adPlatform;
        data.advertiser = "admob";
        data.ad_data = AppOpenAdState.adData;
        // Server, role and level are added only when the stored game report data is non-empty;
        // otherwise they stay unset.
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            data.server_id = SPUtils.getGameReportData().serverId;
            data.role_id = SPUtils.getGameReportData().roleId;
            data.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(data);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        LogTool.d("onAdDismissedFullScreenContent");
        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdClose();
        }

        AdReportData data = new AdReportData();
        data.ad_place = null;
        data.ad_id = AppOpenAdState.adId;
        data.ad_type = "3";
        data.action_type = "close";
        data.ad_platform = AppOpenAdState.adPlatform;
        data.advertiser = "admob";
        data.ad_data = AppOpenAdState.adData;
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            data.server_id = SPUtils.getGameReportData().serverId;
            data.role_id = SPUtils.getGameReportData().roleId;
            data.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(data);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        LogTool.d("onAdFailedToShowFullScreenContent" + FastJsonUtils.toJson(adError));
        // Only the message goes to the listener. No report is sent for a failed show, and the
        // AppOpenAdState fields are left as they were.
        String message = adError.getMessage();
        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdDisplayFailed(message);
        }
    }

    /**
     * Impressions are only logged; there is no listener call or report.
     */
    @Override
    public void onAdImpression() {
        super.onAdImpression();
        LogTool.d("onAdImpression");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        LogTool.d("onAdShowedFullScreenContent");
        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdDisplayed();
        }

        AdReportData data = new AdReportData();
        data.ad_place = null;
        data.ad_id = AppOpenAdState.adId;
        // Of the three records, only the show record sets status 1 and revenue.
        data.status = 1;
        data.ad_type = "3";
        data.action_type = "show";
        data.ad_platform = AppOpenAdState.adPlatform;
        data.advertiser = "admob";
        data.ad_data = AppOpenAdState.adData;
        // Revenue is read from AppOpenAdState at this moment. AppOpenPaidListener sets it and
        // AppOpenLoadCallback resets it to 0, so the value depends on which of those ran last.
        data.revenue = AppOpenAdState.revenue;
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            data.server_id = SPUtils.getGameReportData().serverId;
            data.role_id = SPUtils.getGameReportData().roleId;
            data.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(data);
    }
}
