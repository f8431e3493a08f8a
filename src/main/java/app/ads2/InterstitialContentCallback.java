/*
 * Turns the full-screen events of a shown interstitial into host listener calls and AdReporter
 * records. Each report takes placement, unit, mediation platform and adData from
 * InterstitialAdState, and adds the saved game server, role and level when any are stored.
 * Dismissal is the only event here that resets InterstitialAdState, and it does so after its close
 * report has been sent.
 */
package app.ads2;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.request.AdReporter;

public final class InterstitialContentCallback extends FullScreenContentCallback {

    @Override
    public void onAdDismissedFullScreenContent() {
        LogTool.d("广告被撤销");
        // interstitial关闭回调
        LogTool.d("callInterstitialClicked");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialClosed();
        }
        // The close report uses ad_type 2 like the other interstitial reports. It is built before
        // resetState runs, so it reads the state as it stood while the ad was on screen.
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = InterstitialAdState.adPlace;
        adReportData.ad_id = InterstitialAdState.adId;
        adReportData.ad_type = "2";
        adReportData.action_type = "close";
        adReportData.ad_platform = InterstitialAdState.adPlatform;
        adReportData.advertiser = "admob";
        adReportData.ad_data = InterstitialAdState.adData;
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            adReportData.server_id = SPUtils.getGameReportData().serverId;
            adReportData.role_id = SPUtils.getGameReportData().roleId;
            adReportData.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(adReportData);
        InterstitialAdState.resetState();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Handle the error.
        LogTool.d("Interstitial onAdDisplayFailed:" + adError.getMessage());
        // A failed show only passes the error message to the host. Nothing is sent to AdReporter
        // and the state is not reset here.
        String errMsg = adError.getMessage();
        // Interstitial播放失败回调
        LogTool.d("callInterstitialDisplayFailed");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialDisplayFailed(errMsg);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        LogTool.d("callInterstitialDisplayed");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialDisplayed();
        }
        // The show report has status 1 and the revenue that InterstitialPaidListener last stored.
        // If no paid event has arrived yet, it carries whatever InterstitialAdState.revenue held
        // before.
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = InterstitialAdState.adPlace;
        adReportData.ad_id = InterstitialAdState.adId;
        adReportData.status = 1;
        adReportData.ad_type = "2";
        adReportData.action_type = "show";
        adReportData.ad_platform = InterstitialAdState.adPlatform;
        adReportData.advertiser = "admob";
        adReportData.ad_data = InterstitialAdState.adData;
        adReportData.revenue = InterstitialAdState.revenue;
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            adReportData.server_id = SPUtils.getGameReportData().serverId;
            adReportData.role_id = SPUtils.getGameReportData().roleId;
            adReportData.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(adReportData);
    }

    @Override
    public void onAdImpression() {
        // Called when an impression is recorded for an ad.
        LogTool.d("Ad recorded an impression.");
    }

    @Override
    public void onAdClicked() {
        // Called when ad is clicked.
        LogTool.d("Interstitial onAdClicked");
        // interstitial点击回调
        LogTool.d("callInterstitialClicked");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialClicked();
        }
        // The click report leaves out status and revenue.
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = InterstitialAdState.adPlace;
        adReportData.ad_id = InterstitialAdState.adId;
        adReportData.ad_type = "2";
        adReportData.action_type = "click";
        adReportData.ad_platform = InterstitialAdState.adPlatform;
        adReportData.advertiser = "admob";
        adReportData.ad_data = InterstitialAdState.adData;
        // The game fields are copied only when the saved report data is non-empty.
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            adReportData.server_id = SPUtils.getGameReportData().serverId;
            adReportData.role_id = SPUtils.getGameReportData().roleId;
            adReportData.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(adReportData);
    }
}
