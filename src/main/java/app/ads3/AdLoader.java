/*
 * Turns a caller's scene id into a MAX ad unit id using one of four static maps. It then starts,
 * reuses or shows a banner, rewarded, interstitial or app-open ad through the AppLovin MAX SDK.
 * Each load method runs the same gates in the same order (SDK initialized, scene id, map, mapped
 * id), and the first failure is reported to the host and ends the call. State for each ad type
 * sits in static fields of BannerState, RewardedAdManager, InterstitialState and OpenAdManager,
 * which the listener classes also write when the SDK calls back. Loads get past their first gate
 * only after SdkInitListener has set sdkInitialized.
 */
package app.ads3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdType;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;

import java.util.HashMap;
import java.util.Timer;

public final class AdLoader {
    /**
     * Read at the start of every method here. While it is false each load reports a failure and
     * returns, but isAdReady only logs and still answers from the ad state.
     */
    public static boolean sdkInitialized = false;
    /**
     * These four maps link a scene id to the MAX ad unit id, one map per ad type. Nothing in this
     * class writes them, so a load fails with one message when its map is empty and with another
     * when the scene has no entry.
     */
    public static HashMap<String, String> rewardedIds = new HashMap<>();
    public static HashMap<String, String> interstitialIds = new HashMap<>();
    public static HashMap<String, String> bannerIds = new HashMap<>();
    public static HashMap<String, String> openAdIds = new HashMap<>();

    /**
     * Adds a new hidden MaxAdView to viewGroup and starts its load, or reports success at once
     * when the loaded banner already uses the same ad unit. The size is fixed at call time. Width
     * comes from viewGroup.getWidth(), and height is the adaptive banner height in dp converted to
     * pixels; for example, 50 dp at density 3 gives 150 px. Load results arrive later through
     * BannerAdListener.
     */
    public static void loadBanner(String sceneId, ViewGroup viewGroup, String adData) {
        LogTool.d("AppLovinSdk--loadBanner-sceneId=" + sceneId);
        if (!sdkInitialized) {
            LogTool.d("调用失败，AppLovinSdk初始化失败，或未导入AppLovinSdk依赖库");
        }
        // Banner failures go straight to AwInSDK.bannerAdListener and are skipped when it is null.
        // The other ad types go through a notifyLoadFailed helper instead.
        if (!sdkInitialized) {
            LogTool.d("callLoadBannerFailed");
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadFailed("广告SDK未初始化成功");
            }
            return;
        }
        // The checks run in this order, so an empty scene id is reported before a missing map, and
        // an empty map before a missing entry.
        if (Kits.Empty.check(sceneId)) {
            LogTool.d("callLoadBannerFailed");
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadFailed("场景id不能为空");
            }
            return;
        }
        if (Kits.Empty.check(bannerIds)) {
            LogTool.d("callLoadBannerFailed");
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadFailed("未获取到广告id配置");
            }
            return;
        }
        String realId = bannerIds.get(sceneId);
        if (Kits.Empty.check(realId)) {
            LogTool.d("callLoadBannerFailed");
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadFailed("服务端未配置该广告id");
            }
            return;
        }
        // Set before the reuse check, so even a reused banner's click and show reports carry the
        // newest scene id.
        BannerState.adPlace = sceneId;
        // A banner already loaded for this ad unit is reported as loaded without reloading; any
        // other view is dropped and a new request made.
        MaxAdView maxAdView = BannerState.bannerView;
        // BannerState.adUnitId is written only by BannerAdListener.onAdLoaded, so a match means
        // this very unit finished loading earlier.
        if (BannerState.isBannerReady() && realId.equals(BannerState.adUnitId)) {
            LogTool.d("callBannerLoadedSuccess");
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadedSuccess();
            }
            return;
        }
        // Resetting revenue to 0.0 keeps the old banner's amount out of the new banner's show
        // report.
        if (maxAdView != null) {
            BannerState.bannerView = null;
            BannerState.bannerLoaded = false;
            BannerState.revenue = 0.0;
        }
        if (BannerState.bannerView == null) {
            int viewWidth = viewGroup.getWidth();
            int heightPx = AppLovinSdkUtils.dpToPx(AwInSDK.mActivity, MaxAdFormat.BANNER.getAdaptiveSize(AwInSDK.mActivity).getHeight());
            BannerState.bannerView = new MaxAdView(realId, AwInSDK.mActivity.getApplicationContext());
            BannerState.bannerView.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, heightPx));
            // The view is added GONE with auto-refresh stopped, so it loads a single ad and shows
            // nothing until its visibility is changed.
            BannerState.bannerView.setVisibility(View.GONE);
            BannerState.bannerView.stopAutoRefresh();
            // The listener holds realId and adData and copies them into BannerState only when the
            // load succeeds.
            BannerState.bannerView.setListener(new BannerAdListener(realId, adData));
            BannerState.bannerView.setRevenueListener(new BannerRevenueListener());
            viewGroup.addView(BannerState.bannerView);
            BannerState.bannerView.loadAd();
        }
    }

    /**
     * Loads a rewarded ad for the scene, or reuses one already loaded for the same unit. When
     * reusing, a preload call only reports it loaded, while a non-preload call shows it and clears
     * the state. preLoadTimeOut is in seconds, and placeId becomes the placement passed to showAd.
     */
    public static void loadRewardedVideo(String sceneId, String placeId, boolean isPreload, int preLoadTimeOut, String adData) {
        LogTool.d("AppLovinSdk--loadVideo-sceneId=" + sceneId + ";isPreload=" + isPreload + ";timeOut=" + preLoadTimeOut);
        if (!sdkInitialized) {
            LogTool.d("调用失败，AppLovinSdk初始化失败，或未导入AppLovinSdk依赖库");
        }
        // Stored before any check, so even a failed call replaces the placement left by the
        // previous call.
        RewardedAdManager.adPlace = placeId;
        if (!sdkInitialized) {
            RewardedAdManager.notifyLoadFailed("广告SDK未初始化成功");
            return;
        }
        if (Kits.Empty.check(sceneId)) {
            RewardedAdManager.notifyLoadFailed("场景id不能为空");
            return;
        }
        LogTool.d("rewardedAd---" + rewardedIds);
        if (Kits.Empty.check(rewardedIds)) {
            RewardedAdManager.notifyLoadFailed("未获取到广告id配置");
            return;
        }
        String realId = rewardedIds.get(sceneId);
        if (Kits.Empty.check(realId)) {
            RewardedAdManager.notifyLoadFailed("服务端未配置该广告id");
            return;
        }
        // A timeout is armed only when an ad object already exists, whether or not it is reused; a
        // first load with rewardedAd null gets no timer here. The delay is seconds times 1000, so
        // 5 gives 5000 ms, and a negative value makes Timer.schedule throw
        // IllegalArgumentException. The earlier Timer is cancelled first, which also ends its
        // thread.
        if (RewardedAdManager.rewardedAd != null) {
            if (isPreload) {
                if (RewardedAdManager.timeoutTimer != null) RewardedAdManager.timeoutTimer.cancel();
                RewardedAdManager.timeoutTimer = new Timer();
                RewardedAdManager.timeoutTask = new RewardedAdTimeoutTask();
                RewardedAdManager.timeoutTimer.schedule(RewardedAdManager.timeoutTask, preLoadTimeOut * 1000);
            }
            // Reuse happens only when the object finished loading for this same ad unit. Otherwise
            // control falls through to a fresh load, and the timer just armed keeps running.
            if (!Kits.Empty.check(RewardedAdManager.loadingAdId) && RewardedAdManager.loadingAdId.equals(realId) && RewardedAdManager.adLoaded) {
                if (isPreload) {
                    RewardedAdManager.timeoutTimer.cancel();
                    LogTool.d("callLoadSuccess");
                    if (AwInSDK.rewardedAdListener != null) {
                        AwInSDK.rewardedAdListener.onRewardedLoaded();
                    }
                    return;
                }
                // Clearing comes after showAd because showAd needs the object. When isReady is
                // false nothing is shown, yet the state is still cleared, so the next call loads
                // anew.
                if (RewardedAdManager.rewardedAd.isReady()) {
                    RewardedAdManager.rewardedAd.setRevenueListener(new RewardedAdRevenueListener());
                    RewardedAdManager.rewardedAd.showAd(RewardedAdManager.adPlace);
                }
                RewardedAdManager.rewardedAd = null;
                RewardedAdManager.loadingAdId = "";
                RewardedAdManager.adLoaded = false;
                RewardedAdManager.revenue = 0.0;
                return;
            }
        }
        // Clearing loadingAdId, adLoaded and revenue before the new request keeps an earlier
        // success from being read as this load's. RewardedAdListener receives realId, adData and
        // isPreload to carry the flow on.
        RewardedAdManager.rewardedAd = null;
        RewardedAdManager.loadingAdId = "";
        RewardedAdManager.adLoaded = false;
        RewardedAdManager.revenue = 0.0;
        RewardedAdManager.rewardedAd = MaxRewardedAd.getInstance(realId, AwInSDK.mActivity.getApplicationContext());
        RewardedAdManager.rewardedAd.setListener(new RewardedAdListener(realId, adData, isPreload));
        RewardedAdManager.rewardedAd.loadAd();
    }

    /**
     * Same flow as loadRewardedVideo, using InterstitialState and InterstitialTimeoutTask. On a
     * fresh load, InterstitialAdListener either reports success (preload) or shows the ad once
     * loaded.
     */
    public static void loadInterstitial(String sceneId, String placeId, boolean isPreload, int preLoadTimeOut, String adData) {
        LogTool.d("AppLovinSdk--loadInterstitial-sceneId=" + sceneId + ";isPreload=" + isPreload + ";timeOut=" + preLoadTimeOut);
        if (!sdkInitialized) {
            LogTool.d("调用失败，AppLovinSdk初始化失败，或未导入AppLovinSdk依赖库");
        }
        InterstitialState.adPlace = placeId;
        if (!sdkInitialized) {
            InterstitialState.notifyLoadFailed("广告SDK未初始化成功");
            return;
        }
        if (Kits.Empty.check(sceneId)) {
            InterstitialState.notifyLoadFailed("场景id不能为空");
            return;
        }
        if (Kits.Empty.check(interstitialIds)) {
            InterstitialState.notifyLoadFailed("未获取到广告id配置");
            return;
        }
        String realId = interstitialIds.get(sceneId);
        if (Kits.Empty.check(realId)) {
            InterstitialState.notifyLoadFailed("服务端未配置该广告id");
            return;
        }
        // After preLoadTimeOut seconds the task calls InterstitialState.notifyLoadFailed("Time
        // Out"), unless onAdLoaded or a failure cancels InterstitialState.timer first.
        if (InterstitialState.interstitialAd != null) {
            if (isPreload) {
                if (InterstitialState.timer != null) InterstitialState.timer.cancel();
                InterstitialState.timer = new Timer();
                InterstitialTimeoutTask interstitialTimeoutTask = new InterstitialTimeoutTask();
                InterstitialState.timer.schedule(interstitialTimeoutTask, preLoadTimeOut * 1000);
            }
            if (!Kits.Empty.check(InterstitialState.loadingAdId) && InterstitialState.loadingAdId.equals(realId) && InterstitialState.loaded) {
                if (isPreload) {
                    InterstitialState.timer.cancel();
                    LogTool.d("callLoadInterstitialSuccess");
                    if (AwInSDK.interstitialAdListener != null) {
                        AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();
                    }
                    return;
                }
                // If the ad is not ready, nothing is shown and no host callback fires, but the
                // state below is still cleared.
                if (InterstitialState.interstitialAd.isReady()) {
                    InterstitialState.interstitialAd.setRevenueListener(new InterstitialRevenueListener());
                    InterstitialState.interstitialAd.showAd(InterstitialState.adPlace);
                }
                InterstitialState.interstitialAd = null;
                InterstitialState.loadingAdId = "";
                InterstitialState.loaded = false;
                InterstitialState.revenue = 0.0;
                return;
            }
        }
        InterstitialState.interstitialAd = null;
        InterstitialState.loadingAdId = "";
        InterstitialState.loaded = false;
        InterstitialState.revenue = 0.0;
        InterstitialState.interstitialAd = new MaxInterstitialAd(realId, AwInSDK.mActivity.getApplicationContext());
        InterstitialState.interstitialAd.setListener(new InterstitialAdListener(realId, adData, isPreload));
        InterstitialState.interstitialAd.loadAd();
    }

    /**
     * Same pattern for app-open ads with OpenAdManager, but there is no placement argument, so
     * showAd receives null.
     */
    public static void loadOpenAd(String sceneId, boolean isPreload, int preLoadTimeOut, String adData) {
        LogTool.d("AppLovinSdk---sceneId=" + sceneId + ";isPreload=" + isPreload + ";timeOut=" + preLoadTimeOut);
        if (!sdkInitialized) {
            LogTool.d("调用失败，AppLovinSdk初始化失败，或未导入AppLovinSdk依赖库");
        }
        if (!sdkInitialized) {
            OpenAdManager.notifyLoadFailed("广告SDK未初始化成功");
            return;
        }
        if (Kits.Empty.check(sceneId)) {
            OpenAdManager.notifyLoadFailed("场景id不能为空");
            return;
        }
        if (Kits.Empty.check(openAdIds)) {
            OpenAdManager.notifyLoadFailed("未获取到广告id配置");
            return;
        }
        String realId = openAdIds.get(sceneId);
        if (Kits.Empty.check(realId)) {
            OpenAdManager.notifyLoadFailed("服务端未配置该广告id");
            return;
        }
        if (OpenAdManager.appOpenAd != null) {
            if (isPreload) {
                if (OpenAdManager.timeoutTimer != null) OpenAdManager.timeoutTimer.cancel();
                OpenAdManager.timeoutTimer = new Timer();
                OpenAdManager.timeoutTask = new OpenAdTimeoutTask();
                OpenAdManager.timeoutTimer.schedule(OpenAdManager.timeoutTask, preLoadTimeOut * 1000);
            }
            if (!Kits.Empty.check(OpenAdManager.loadingAdId) && OpenAdManager.loadingAdId.equals(realId) && OpenAdManager.adLoaded) {
                if (isPreload) {
                    OpenAdManager.timeoutTimer.cancel();
                    LogTool.d("OpenAd---callLoadOpenAdlSuccess");
                    if (AwInSDK.openAdListener != null) {
                        AwInSDK.openAdListener.onOpenAdLoaded();
                    }
                    return;
                }
                if (OpenAdManager.appOpenAd.isReady()) {
                    OpenAdManager.appOpenAd.setRevenueListener(new OpenAdRevenueListener());
                    OpenAdManager.appOpenAd.showAd(null);
                }
                // Unlike the other types, appOpenAd is kept after a show. The next call therefore
                // enters the existing-object branch, fails the match because loadingAdId is empty,
                // and loads a new object.
                LogTool.d("OpenAd---resetLocalAd");
                OpenAdManager.loadingAdId = "";
                OpenAdManager.adLoaded = false;
                OpenAdManager.revenue = 0.0;
                return;
            }
        }
        LogTool.d("OpenAd---resetLocalAd");
        OpenAdManager.loadingAdId = "";
        OpenAdManager.adLoaded = false;
        OpenAdManager.revenue = 0.0;
        LogTool.d("准备加载广告 : " + realId);
        OpenAdManager.appOpenAd = new MaxAppOpenAd(realId, AwInSDK.mActivity.getApplicationContext());
        OpenAdManager.appOpenAd.setListener(new OpenAdListener(realId, adData, isPreload));
        OpenAdManager.appOpenAd.loadAd();
    }

    /**
     * Banner readiness comes from BannerState flags. The other three types ask the SDK object, so
     * the result is false while no object exists or after a show has cleared it. Any other AdType
     * yields false.
     */
    public static boolean isAdReady(AdType adType) {
        LogTool.d("isReadyAD type：" + adType);
        if (!sdkInitialized) {
            LogTool.d("调用失败，AppLovinSdk初始化失败，或未导入AppLovinSdk依赖库");
        }
        if (adType == AdType.BANNER) {
            return BannerState.isBannerReady();
        }
        if (adType == AdType.REWARDED) {
            boolean isReady = false;
            if (RewardedAdManager.rewardedAd == null) {
                LogTool.d("rewardedAd.isReadyAD---：null");
            } else {
                LogTool.d("rewardedAd.isReadyAD---：" + RewardedAdManager.rewardedAd.isReady());
                isReady = RewardedAdManager.rewardedAd.isReady();
            }
            return isReady;
        }
        if (adType == AdType.INTERSTITIAL) {
            boolean isReady = false;
            if (InterstitialState.interstitialAd == null) {
                LogTool.d("interstitialAd.isReadyAD---：null");
            } else {
                LogTool.d("interstitialAd.isReadyAD---：" + InterstitialState.interstitialAd.isReady());
                isReady = InterstitialState.interstitialAd.isReady();
            }
            return isReady;
        }
        if (adType == AdType.OPENAD) {
            boolean isReady = false;
            if (OpenAdManager.appOpenAd == null) {
                LogTool.d("OpenAd.isReadyAD---：null");
            } else {
                // The logged value is OpenAdManager.adLoaded, while the returned value is the
                // SDK's isReady.
                LogTool.d("OpenAd.isReadyAD---：" + OpenAdManager.adLoaded);
                isReady = OpenAdManager.appOpenAd.isReady();
            }
            return isReady;
        }
        return false;
    }
}
