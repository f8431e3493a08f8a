/*
 * Receives the outcome of an app-open ad request and records it in AppOpenAdState. On failure it
 * clears the loading state and reports through notifyLoadFailed. On success it stores the ad,
 * derives a platform name, cancels the timeout timer and tells the listener. Unless keepOnLoad is
 * set, it then attaches the paid and content callbacks and shows the ad at once.
 */
package app.ads2;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final String adId;
    public final String adData;
    public final boolean keepOnLoad;

    /**
     * adId and adData reach AppOpenAdState only on success. With keepOnLoad true the ad is stored
     * and not shown.
     */
    public AppOpenLoadCallback(String adId, String adData, boolean keepOnLoad) {
        this.adId = adId;
        this.adData = adData;
        this.keepOnLoad = keepOnLoad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        LogTool.d("广告失败onAdFailed: " + FastJsonUtils.toJson(loadAdError));
        AppOpenAdState.loadingAdId = "";
        AppOpenAdState.isLoaded = false;
        AppOpenAdState.revenue = 0d;
        AppOpenAdState.notifyLoadFailed(loadAdError.getMessage());
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);
        AppOpenAdState.appOpenAd = ad;
        LogTool.d("onAdReady");
        LogTool.d("adapter class name: " + ad.getResponseInfo().getMediationAdapterClassName());
        AppOpenAdState.adId = AppOpenAdState.loadingAdId = adId;
        AppOpenAdState.isLoaded = true;
        AppOpenAdState.adData = adData;
        // Only the timer is cancelled here; timeoutTask and both references are left as they are.
        if (AppOpenAdState.timeoutTimer != null) {
            AppOpenAdState.timeoutTimer.cancel();
        }

        String mediationName = ad.getResponseInfo().getMediationAdapterClassName();
        if (mediationName != null) {
            try {
                // The platform is the text after the last dot, so a.b.FooAdapter gives FooAdapter.
                // A name with no dot is kept whole, since lastIndexOf returns -1.
                AppOpenAdState.adPlatform = mediationName.substring(mediationName.lastIndexOf(".") + 1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            AppOpenAdState.adPlatform = "AdMob";
        }

        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdLoaded();
        }

        // Runs after onOpenAdLoaded, so the listener still sees isLoaded true. The ad is shown;
        // appOpenAd, adId and adData stay set.
        if (!keepOnLoad) {
            ad.setOnPaidEventListener(new AppOpenPaidListener(ad));
            ad.setFullScreenContentCallback(new AppOpenContentCallback());
            ad.show(AwInSDK.mActivity);
            AppOpenAdState.loadingAdId = "";
            AppOpenAdState.isLoaded = false;
            AppOpenAdState.revenue = 0d;
        }
    }
}
