/*
 * Handles the result of an AdMob rewarded-ad load. On failure it resets the loader state and
 * reports the error. On success it stores the ad, its unit id and its network in
 * RewardedAdLoader's static fields, cancels the load timeout and notifies the game's listener.
 * Unless preloadOnly is set, it then shows the ad at once with FullScreenCallback and
 * UserRewardListener attached.
 */
package app.ads;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final String adUnitId;
    /**
     * When true, the loaded ad stays in RewardedAdLoader.rewardedAd and nothing is shown or reset
     * by this callback.
     */
    public final boolean preloadOnly;

    public RewardedLoadCallback(String adUnitId, boolean preloadOnly) {
        this.adUnitId = adUnitId;
        this.preloadOnly = preloadOnly;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        String errMsg = loadAdError.toString();
        LogTool.d("广告失败" + "onAdFailed: " + FastJsonUtils.toJson(loadAdError));
        RewardedAdLoader.resetState();
        RewardedAdLoader.notifyLoadFailed(errMsg);
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        RewardedAdLoader.rewardedAd = rewardedAd;
        LogTool.d("onAdReady");
        LogTool.d("adapter class name: " + rewardedAd.getResponseInfo().getMediationAdapterClassName());
        RewardedAdLoader.loadedAdUnitId = adUnitId;
        RewardedAdLoader.reportAdId = adUnitId;
        RewardedAdLoader.adLoaded = true;
        //渠道信息
        String className = rewardedAd.getResponseInfo().getMediationAdapterClassName();
        if (className != null) {
            try {
                // Keeps the text after the last dot, e.g. "a.b.FooAdapter" gives "FooAdapter";
                // with no dot, lastIndexOf returns -1 and the whole name is kept.
                RewardedAdLoader.adPlatform = className.substring(className.lastIndexOf(".") + 1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            RewardedAdLoader.adPlatform = "AdMob";
        }
        rewardedAd.setOnPaidEventListener(new PaidEventListener(rewardedAd));
        //加载成功，要重置状态
        RewardedAdLoader.rewardEarned = false;
        LogTool.d("callLoadSuccess");
        // Cancelling the timer and task stops a pending timeout from reporting a failure after
        // this success.
        if (RewardedAdLoader.timeoutTimer != null) {
            RewardedAdLoader.timeoutTimer.cancel();
        }
        if (RewardedAdLoader.timeoutTask != null) {
            RewardedAdLoader.timeoutTask.cancel();
        }
        RewardedAdLoader.timeoutTimer = null;
        RewardedAdLoader.timeoutTask = null;
        //onAdLoaded
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.loadSuccess();
        }
        // 如果仅仅预加载不需要立即展示，到这里就可以结束了
        if (preloadOnly) {
            return;
        }
        // This flag is set by ConsentManager just before MobileAds.initialize, so a load that
        // succeeds while it is false is reported as a failure rather than shown.
        if (!RewardedAdLoader.initialized) {
            RewardedAdLoader.notifyLoadFailed("调用失败，admob未初始化，或未导入admob依赖库");
        } else if (RewardedAdLoader.rewardedAd != null) {
            //回调监听
            RewardedAdLoader.rewardedAd.setFullScreenContentCallback(new FullScreenCallback());
            RewardedAdLoader.adId = adUnitId;
            RewardedAdLoader.adPlace = RewardedAdLoader.placementId;
            //播放广告
            RewardedAdLoader.rewardedAd.show(AwInSDK.mActivity, new UserRewardListener());
        } else {
            LogTool.d("广告未加载");
        }
        // Reached on every non-preload path, including the failure and missing-ad branches.
        RewardedAdLoader.resetState();
    }
}
