/*
 * Receives the result of an interstitial load started by AdmobManager.loadInterstitial. Success
 * fills InterstitialAdState with the ad, its unit, adData and mediation platform, cancels any
 * pending timeout and tells the host. When the request was not a preload, it also shows the ad and
 * resets the state. A failure resets the state and reports the error text.
 */
package app.ads2;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final String adUnitId;
    public final String adData;
    public final boolean preload;

    public InterstitialLoadCallback(String adId, String adData, boolean preload) {
        this.adUnitId = adId;
        this.adData = adData;
        this.preload = preload;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Handle the error
        String errMsg = loadAdError.toString();
        LogTool.d("广告失败onAdFailed: " + FastJsonUtils.toJson(loadAdError));
        InterstitialAdState.resetState();
        InterstitialAdState.notifyLoadFailed(errMsg);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);

        InterstitialAdState.interstitialAd = interstitialAd;
        LogTool.d("onAdReady");
        LogTool.d("adapter class name: " + interstitialAd.getResponseInfo().getMediationAdapterClassName());

        // adId and loadingAdId both get this unit. loadInterstitial reuses the ad only while
        // loadingAdId matches and isLoaded is true.
        InterstitialAdState.adId = InterstitialAdState.loadingAdId = adUnitId;
        InterstitialAdState.isLoaded = true;
        InterstitialAdState.adData = adData;

        String adapterClass = interstitialAd.getResponseInfo().getMediationAdapterClassName();
        if (adapterClass != null) {
            try {
                // Keeps the text after the last dot of the adapter class name, so a.b.AdMobAdapter
                // gives AdMobAdapter. A name with no dot is kept whole, since lastIndexOf returns
                // -1.
                InterstitialAdState.adPlatform = adapterClass.substring(adapterClass.lastIndexOf(".") + 1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            InterstitialAdState.adPlatform = "AdMob";
        }

        LogTool.d("callLoadInterstitialSuccess");
        // Cancelled before success is reported, so the timeout task cannot also report a failure
        // for this load.
        if (InterstitialAdState.timeoutTimer != null) {
            InterstitialAdState.timeoutTimer.cancel();
        }
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();
        }
        // Success has already been reported even on this path, before the ad is shown.
        if (!preload) {
            if (InterstitialAdState.interstitialAd != null) {
                InterstitialAdState.interstitialAd.setOnPaidEventListener(new InterstitialPaidListener(InterstitialAdState.interstitialAd));
                InterstitialAdState.interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback());
                InterstitialAdState.interstitialAd.show(AwInSDK.mActivity);
            }
            InterstitialAdState.resetState();
        }
    }
}
