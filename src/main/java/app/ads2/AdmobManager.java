/*
 * Routes the host SDK's banner, rewarded, interstitial and app-open requests to the Mobile Ads
 * SDK. Every load method first checks the initialized flag, the scene id, that format's id map and
 * the mapped ad unit id, and reports the first check that fails. It then either reuses the ad held
 * in that format's static state class or starts a new load whose callback class writes the result
 * back. A preload call loads and reports readiness only, while a non-preload call shows a matching
 * loaded ad at once. isReady reads the same static state, which every caller shares.
 */
package app.ads2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdType;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.HashMap;
import java.util.Timer;

/**************************************
 * Admob 广告加载接口
 *************************************/

public final class AdmobManager {

    /**
     * Each map goes from scene id to ad unit id, one map per format. A load fails when its map is
     * empty or has no entry for the scene id, so these must be filled before any load.
     */
    public static HashMap<String, String> rewardedIds = new HashMap<>();
    public static HashMap<String, String> interstitialIds = new HashMap<>();
    public static HashMap<String, String> bannerIds = new HashMap<>();
    public static HashMap<String, String> openAdIds = new HashMap<>();
    /**
     * Only AdmobInitListener sets this. While it is false, every load method
     * reports a failure and returns.
     */
    public static boolean initialized;

    /**
     * Loads a banner for the scene into ad_container and reports the result through
     * AwInSDK.bannerAdListener, if set. The checks run in a fixed order: initialized, scene id, id
     * map, mapped id. The first one that fails reports its message and returns. adData is only
     * carried along for the reports that BannerListener sends later.
     */
    public static void loadBanner(String sceneId, ViewGroup ad_container, String adData) {

        LogTool.d("AdmobSdk--loadBanner-sceneId=" + sceneId);

        if (!initialized) {
            LogTool.d("调用失败，admob未初始化，或未导入admob依赖库");
        }

        // Stored before the checks because BannerListener uses it as ad_place in its show and
        // click reports.
        BannerState.sceneId = sceneId;

        if (!initialized) {
            String errMsg = "广告SDK未初始化成功";
            LogTool.d("callLoadBannerFailed=" + errMsg);
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadFailed(errMsg);
            }
            return;
        }

        if (Kits.Empty.check(sceneId)) {
            String errMsg = "场景id不能为空";
            LogTool.d("callLoadBannerFailed=" + errMsg);
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadFailed(errMsg);
            }
            return;
        }

        if (Kits.Empty.check(bannerIds)) {
            String errMsg = "未获取到广告id配置";
            LogTool.d("callLoadBannerFailed="+ errMsg);
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadFailed(errMsg);
            }
            return;
        }
        final String adId = bannerIds.get(sceneId);
        if (Kits.Empty.check(adId)) {
            String errMsg = "服务端未配置该广告id";
            LogTool.d("callLoadBannerFailed=" + errMsg);
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadFailed(errMsg);
            }
            return;
        }
        // A banner already loaded for this ad unit counts as success right away; any other view
        // is dropped and a new request made.
        if (BannerState.isLoaded() && adId.equals(BannerState.adId)) {
            LogTool.d("callBannerLoadedSuccess");
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadedSuccess();
            }
            return;
        } else {
            // Only the reference is dropped. loaded and revenue are cleared so that isLoaded turns
            // false and the old view's revenue is not reported with the new banner.
            if (BannerState.bannerView != null) {
                BannerState.bannerView = null;
                BannerState.loaded = false;
                BannerState.revenue = 0.0;
            }
        }

        //创建一个放置横幅广告的广告大小
        if (BannerState.bannerView == null) {
            // The size comes from the container's current layout, so a container that has not been
            // laid out yet gives 0 by 0. The ad size itself is always the standard banner.
            int width = ad_container.getWidth(); // 容器宽度
            int height = ad_container.getHeight(); // 容器高度
            AdRequest adRequest = new AdRequest.Builder().build();
            BannerState.bannerView = new AdView(AwInSDK.mActivity);
            BannerState.bannerView.setAdSize(AdSize.BANNER);
            BannerState.bannerView.setAdUnitId(adId);
            BannerState.bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            // BannerListener gets adId and adData but copies them into BannerState only when the
            // load succeeds, so the state names the ad that actually loaded.
            BannerState.bannerView.setAdListener(new BannerListener(adId, adData));
            // Must come after the assignment above, because bindPaidListener reads
            // BannerState.bannerView.
            BannerState.bindPaidListener();
            ad_container.addView(BannerState.bannerView);
            // Set GONE before loading, so the attached view takes no layout space; BannerListener
            // does not change its visibility when the load succeeds.
            BannerState.bannerView.setVisibility(View.GONE);
            BannerState.bannerView.loadAd(adRequest);
        }
    }


    /**
     * Loads or shows a rewarded ad for the scene. The same four checks as loadBanner apply, and
     * their failures go through RewardedAdState.notifyLoadFailed. With preload true the call only
     * loads and reports readiness. With preload false an already loaded ad for the same unit is
     * shown at once; otherwise a new load starts, and the preload flag travels with
     * RewardedLoadCallback.
     */
    public static void loadRewarded(String sceneId, String adPlace, boolean preload, int timeout, String adData) {

        LogTool.d("AdmobSdk--loadVideo-sceneId=" + sceneId + ";isPreload=" + preload + ";timeOut=" + timeout);

        if (!initialized) {
            LogTool.d("调用失败，admob未初始化，或未导入admob依赖库");
        }

        // Stored before the checks, so it holds this call's placement even when the call fails.
        RewardedAdState.adPlace = adPlace;
        if (!initialized) {
            String errMsg = "广告SDK未初始化成功";
            RewardedAdState.notifyLoadFailed(errMsg);
            return;
        }

        if (Kits.Empty.check(sceneId)) {
            String errMsg = "场景id不能为空";
            RewardedAdState.notifyLoadFailed(errMsg);
            return;
        }

        if (Kits.Empty.check(rewardedIds)) {
            String errMsg = "未获取到广告id配置";
            RewardedAdState.notifyLoadFailed(errMsg);
            return;
        }
        final String adId = rewardedIds.get(sceneId);
        if (Kits.Empty.check(adId)) {
            String errMsg = "服务端未配置该广告id";
            RewardedAdState.notifyLoadFailed(errMsg);
            return;
        }

        // A held ad object may be reused. If it is for a different unit or not yet loaded, control
        // falls through to a fresh load.
        if (RewardedAdState.rewardedAd != null) {
            if (preload) {
                if (RewardedAdState.timeoutTimer != null) RewardedAdState.timeoutTimer.cancel();
                // Any earlier timer is replaced, so only one timeout is pending. The delay is in
                // seconds, so timeout 5 fires after 5000 ms. The timer is armed only on this path,
                // when an ad object is already held.
                RewardedAdState.timeoutTimer = new Timer();
                RewardedAdState.timeoutTask = new RewardedTimeoutTask();
                RewardedAdState.timeoutTimer.schedule(RewardedAdState.timeoutTask, timeout * 1000);
            }
            // Reuse needs all three: a non-empty loadingAdId, equal to the requested unit, and the
            // loaded flag.
            if (!Kits.Empty.check(RewardedAdState.loadingAdId) && RewardedAdState.loadingAdId.equals(adId) && RewardedAdState.isLoaded) {
                if (preload) {
                    // The ad is already loaded, so the timer just armed is cancelled before
                    // success is reported. The ad stays held for a later show call.
                    RewardedAdState.timeoutTimer.cancel();
                    LogTool.d("callLoadSuccess");
                    if (AwInSDK.rewardedAdListener != null) {
                        AwInSDK.rewardedAdListener.onRewardedLoaded();
                    }
                    return;
                }
                // The listeners are attached right before show, so every show gets its own paid,
                // content and reward listener instances.
                RewardedAd rewardedAd = RewardedAdState.rewardedAd;
                if (rewardedAd != null) {
                    rewardedAd.setOnPaidEventListener(new RewardedPaidListener(rewardedAd));
                    RewardedAdState.rewardedAd.setFullScreenContentCallback(new RewardedContentCallback());
                    RewardedAdState.rewardedAd.show(AwInSDK.mActivity, new RewardEarnedListener());
                } else {
                    LogTool.d("广告未加载");
                }
                RewardedAdState.resetState();
                return;
            }
        }

        // Reached when no matching loaded ad is held. The state is reset before the request, then
        // the unit, adData and preload flag go to RewardedLoadCallback.
        RewardedAdState.resetState();

        LogTool.d("准备加载广告 : " + adId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adRequest.isTestDevice(AwInSDK.mActivity);
        RewardedAd.load(AwInSDK.mActivity, adId, adRequest, new RewardedLoadCallback(adId, adData, preload));
    }


    /**
     * Follows the same flow as loadRewarded for interstitials, using InterstitialAdState and
     * InterstitialLoadCallback. When preload is false and no matching ad is held,
     * InterstitialLoadCallback shows the ad as soon as it loads.
     */
    public static void loadInterstitial(String sceneId, String adPlace, boolean preload, int timeout, String adData) {

        LogTool.d("AdmobSdk--loadInterstitial-sceneId=" + sceneId + ";isPreload=" + preload + ";timeOut=" + timeout);

        if (!initialized) {
            LogTool.d("调用失败，admob未初始化，或未导入admob依赖库");
        }

        InterstitialAdState.adPlace = adPlace;
        if (!initialized) {
            String errMsg = "广告SDK未初始化成功";
            InterstitialAdState.notifyLoadFailed(errMsg);
            return;
        }

        if (Kits.Empty.check(sceneId)) {
            String errMsg = "场景id不能为空";
            InterstitialAdState.notifyLoadFailed(errMsg);
            return;
        }

        if (Kits.Empty.check(interstitialIds)) {
            String errMsg = "未获取到广告id配置";
            InterstitialAdState.notifyLoadFailed(errMsg);
            return;
        }
        final String adId = interstitialIds.get(sceneId);
        if (Kits.Empty.check(adId)) {
            String errMsg = "服务端未配置该广告id";
            InterstitialAdState.notifyLoadFailed(errMsg);
            return;
        }

        if (InterstitialAdState.interstitialAd != null) {
            if (preload) {
                // The delay is timeout seconds, so 3 gives 3000 ms. Any earlier pending timer is
                // cancelled first.
                if (InterstitialAdState.timeoutTimer != null) InterstitialAdState.timeoutTimer.cancel();
                InterstitialAdState.timeoutTimer = new Timer();
                // When it fires, InterstitialTimeoutTask reports a load failure through
                // InterstitialAdState.
                InterstitialTimeoutTask timeoutTask = new InterstitialTimeoutTask();
                InterstitialAdState.timeoutTimer.schedule(timeoutTask, timeout * 1000);
            }
            // Only a loaded ad for this exact unit is reused. Anything else falls through to
            // resetState and a new request.
            if (!Kits.Empty.check(InterstitialAdState.loadingAdId) && InterstitialAdState.loadingAdId.equals(adId) && InterstitialAdState.isLoaded) {
                if (preload) {
                    // Cancels the timer armed just above, since success is reported now.
                    InterstitialAdState.timeoutTimer.cancel();
                    LogTool.d("callLoadInterstitialSuccess");
                    if (AwInSDK.interstitialAdListener != null) {
                        AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();
                    }
                    return;
                }
                InterstitialAd interstitialAd = InterstitialAdState.interstitialAd;
                if (interstitialAd != null) {
                    // The paid listener stores revenue in InterstitialAdState, and
                    // InterstitialContentCallback reads it for its show report.
                    interstitialAd.setOnPaidEventListener(new InterstitialPaidListener(interstitialAd));
                    InterstitialAdState.interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback());
                    InterstitialAdState.interstitialAd.show(AwInSDK.mActivity);
                }
                InterstitialAdState.resetState();
                return;
            }
        }

        InterstitialAdState.resetState();

        LogTool.d("准备加载广告 : " + adId);
        AdRequest adRequest = new AdRequest.Builder().build();
        // InterstitialLoadCallback stores the ad and, when preload is false, shows it straight
        // away.
        InterstitialAd.load(AwInSDK.mActivity, adId, adRequest, new InterstitialLoadCallback(adId, adData, preload));
    }


    /**
     * The app-open version of the same flow, using AppOpenAdState and AppOpenLoadCallback. It
     * takes no placement, and it clears loadingAdId, isLoaded and revenue directly instead of
     * calling a reset method.
     */
    public static void loadAppOpen(String sceneId, boolean preload, int timeout, String adData) {

        LogTool.d("AdmobSdk--loadInterstitial-sceneId=" + sceneId + ";isPreload=" + preload + ";timeOut=" + timeout);

        if (!initialized) {
            LogTool.d("调用失败，admob未初始化，或未导入admob依赖库");
        }

        if (!initialized) {
            String errMsg = "广告SDK未初始化成功";
            AppOpenAdState.notifyLoadFailed(errMsg);
            return;
        }

        if (Kits.Empty.check(sceneId)) {
            String errMsg = "场景id不能为空";
            AppOpenAdState.notifyLoadFailed(errMsg);
            return;
        }

        if (Kits.Empty.check(openAdIds)) {
            String errMsg = "未获取到广告id配置";
            AppOpenAdState.notifyLoadFailed(errMsg);
            return;
        }
        final String adId = openAdIds.get(sceneId);
        if (Kits.Empty.check(adId)) {
            String errMsg = "服务端未配置该广告id";
            AppOpenAdState.notifyLoadFailed(errMsg);
            return;
        }

        if (AppOpenAdState.appOpenAd != null) {
            if (preload) {
                if (AppOpenAdState.timeoutTimer != null) AppOpenAdState.timeoutTimer.cancel();
                AppOpenAdState.timeoutTimer = new Timer();
                AppOpenAdState.timeoutTask = new AppOpenTimeoutTask();
                // The delay is in seconds: timeout 4 schedules AppOpenTimeoutTask after 4000 ms.
                AppOpenAdState.timeoutTimer.schedule(AppOpenAdState.timeoutTask, timeout * 1000);
            }
            if (!Kits.Empty.check(AppOpenAdState.loadingAdId) && AppOpenAdState.loadingAdId.equals(adId) && AppOpenAdState.isLoaded) {
                if (preload) {
                    AppOpenAdState.timeoutTimer.cancel();
                    if (AwInSDK.openAdListener != null) {
                        AwInSDK.openAdListener.onOpenAdLoaded();
                    }
                    return;
                }
                AppOpenAd appOpenAd = AppOpenAdState.appOpenAd;
                if (appOpenAd != null) {
                    appOpenAd.setOnPaidEventListener(new AppOpenPaidListener(appOpenAd));
                    AppOpenAdState.appOpenAd.setFullScreenContentCallback(new AppOpenContentCallback());
                    AppOpenAdState.appOpenAd.show(AwInSDK.mActivity);
                }
                // Only these three fields are cleared. The shown appOpenAd object stays in
                // AppOpenAdState, but isReady reports false through isLoaded.
                AppOpenAdState.loadingAdId = "";
                AppOpenAdState.isLoaded = false;
                AppOpenAdState.revenue = 0.0;
                return;
            }
        }

        // The same three fields are cleared before a new request, so isReady returns false for
        // app-open ads from this point.
        AppOpenAdState.loadingAdId = "";
        AppOpenAdState.isLoaded = false;
        AppOpenAdState.revenue = 0.0;

        LogTool.d("准备加载广告 : " + adId);
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(AwInSDK.mActivity, adId, adRequest, new AppOpenLoadCallback(adId, adData, preload));
    }

    /**
     * Reports whether an ad of the given type can be used now. Banner readiness comes from
     * BannerState.isLoaded, while the full-screen types need both a held ad object and their
     * isLoaded flag. Any other type returns false, and the initialized flag is only logged, not
     * enforced.
     */
    public static boolean isReady(AdType adType) {
        LogTool.d("isReadyAD type：" + adType);
        boolean isReady = false;

        if (!initialized) {
            LogTool.d("调用失败，admob未初始化，或未导入admob依赖库");
        }

        if (adType == AdType.BANNER) {
            return BannerState.isLoaded();
        } else if (adType == AdType.REWARDED) {
            if (RewardedAdState.rewardedAd == null) {
                LogTool.d("rewardedAd.isReadyAD---：" + "null");
                isReady = false;
            } else {
                LogTool.d("rewardedAd.isReadyAD---：" + RewardedAdState.isLoaded);
                isReady = RewardedAdState.isLoaded;
            }
        } else if (adType == AdType.INTERSTITIAL) {
            if (InterstitialAdState.interstitialAd == null) {
                LogTool.d("rewardedAd.isReadyAD---：" + "null");
                isReady = false;
            } else {
                LogTool.d("rewardedAd.isReadyAD---：" + InterstitialAdState.isLoaded);
                isReady = InterstitialAdState.isLoaded;
            }
        } else if (adType == AdType.OPENAD) {
            if (AppOpenAdState.appOpenAd == null) {
                LogTool.d("appOpenAd.isReadyAD---：" + "null");
                isReady = false;
            } else {
                LogTool.d("appOpenAd.isReadyAD---：" + AppOpenAdState.isLoaded);
                isReady = AppOpenAdState.isLoaded;
            }
        }

        return isReady;
    }
}
