/*
 * Handles MAX callbacks for the interstitial created by AdLoader.loadInterstitial, moving
 * InterstitialState from loading to loaded and on to shown. On load it stops the preload timeout
 * and notifies the host; for a non-preload request it also shows the ad at once and clears the
 * load state. Display, close and click each notify the host and send an AdReportData through
 * AdReporter, built from InterstitialState fields that survive that clearing. Load failures go
 * through InterstitialState.notifyLoadFailed, while display failures go straight to the host.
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

import app.request.AdReporter;

public final class InterstitialAdListener implements MaxAdListener {
    public final String adId;
    public final String adData;
    /**
     * True when the caller wanted the ad only loaded; false means show it as soon as it loads.
     */
    public final boolean isPreload;

    public InterstitialAdListener(String adId, String adData, boolean isPreload) {
        this.adId = adId;
        this.adData = adData;
        this.isPreload = isPreload;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        LogTool.d("Interstitial onAdLoaded");
        InterstitialState.adPlatform = maxAd.getNetworkName();
        // adId is kept for the reports, while loadingAdId is cleared after a show. The reuse check
        // in loadInterstitial reads loadingAdId together with loaded.
        InterstitialState.adId = adId;
        InterstitialState.loadingAdId = adId;
        InterstitialState.loaded = true;
        InterstitialState.adData = adData;
        LogTool.d("callLoadInterstitialSuccess");
        // Cancelling here stops InterstitialTimeoutTask from reporting a failure after this
        // success.
        if (InterstitialState.timer != null) {
            InterstitialState.timer.cancel();
        }
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();
        }
        if (isPreload) {
            return;
        }
        // Shows the object loadInterstitial created last, attaching the revenue listener just
        // before showAd.
        if (InterstitialState.interstitialAd.isReady()) {
            InterstitialState.interstitialAd.setRevenueListener(new InterstitialRevenueListener());
            InterstitialState.interstitialAd.showAd(InterstitialState.adPlace);
        }
        // Clearing lets the next loadInterstitial start a new load. adPlace, adId, adPlatform and
        // adData are left for the display, close and click reports.
        InterstitialState.interstitialAd = null;
        InterstitialState.loadingAdId = "";
        InterstitialState.loaded = false;
        InterstitialState.revenue = 0.0;
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        LogTool.d("Interstitial onAdDisplayed");
        LogTool.d("callInterstitialDisplayed");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialDisplayed();
        }
        // Only the show report carries status 1 and revenue. Revenue holds what
        // InterstitialRevenueListener last stored, or 0.0 as reset after the show.
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = InterstitialState.adPlace;
        adReportData.ad_id = InterstitialState.adId;
        adReportData.status = 1;
        adReportData.ad_type = "2";
        adReportData.action_type = "show";
        adReportData.ad_platform = InterstitialState.adPlatform;
        adReportData.advertiser = "Max";
        adReportData.ad_data = InterstitialState.adData;
        adReportData.revenue = InterstitialState.revenue;
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            adReportData.server_id = SPUtils.getGameReportData().serverId;
            adReportData.role_id = SPUtils.getGameReportData().roleId;
            adReportData.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(adReportData);
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        LogTool.d("Interstitial-ad from:" + maxAd.getNetworkName());
        LogTool.d("callInterstitialClicked");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialClosed();
        }

        // A hide goes to the host as a close and is sent as a "close" report with the same fields
        // as the click report.
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = InterstitialState.adPlace;
        adReportData.ad_id = InterstitialState.adId;
        adReportData.ad_type = "2";
        adReportData.action_type = "close";
        adReportData.ad_platform = InterstitialState.adPlatform;
        adReportData.advertiser = "Max";
        adReportData.ad_data = InterstitialState.adData;
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            adReportData.server_id = SPUtils.getGameReportData().serverId;
            adReportData.role_id = SPUtils.getGameReportData().roleId;
            adReportData.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(adReportData);
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        LogTool.d("Interstitial onAdClicked");
        LogTool.d("callInterstitialClicked");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialClicked();
        }
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = InterstitialState.adPlace;
        adReportData.ad_id = InterstitialState.adId;
        adReportData.ad_type = "2";
        adReportData.action_type = "click";
        adReportData.ad_platform = InterstitialState.adPlatform;
        adReportData.advertiser = "Max";
        adReportData.ad_data = InterstitialState.adData;
        if (!Kits.Empty.check(SPUtils.getGameReportData())) {
            adReportData.server_id = SPUtils.getGameReportData().serverId;
            adReportData.role_id = SPUtils.getGameReportData().roleId;
            adReportData.game_level = SPUtils.getGameReportData().level;
        }
        AdReporter.reportAd(adReportData);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        LogTool.d("Interstitial onAdLoadFailed:" + maxError.getMessage());
        // Going through notifyLoadFailed also cancels the pending timeout. loadingAdId stays
        // empty, so the next call fails the reuse match and loads anew.
        InterstitialState.notifyLoadFailed(maxError.getMessage());
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        LogTool.d("Interstitial onAdDisplayFailed:" + maxError.getMessage());
        // This path skips notifyLoadFailed, so no timer is touched and no report is sent.
        String failedMessage = maxError.getMessage();
        LogTool.d("callInterstitialDisplayFailed");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialDisplayFailed(failedMessage);
        }
    }
}
