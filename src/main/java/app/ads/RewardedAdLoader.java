/*
 * Loads and shows Google Mobile Ads rewarded ads for a placement id, looking up its ad unit in
 * Constants.CONFIG_AD_IDS. State lives in static fields: a call reuses the held ad only when it
 * was loaded for the same unit; otherwise it clears the state and starts a new load. Load success
 * and failure reach AwInSDK.awAdListener, and notifyLoadFailed also cancels the load timeout.
 */
package app.ads;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Timer;

public final class RewardedAdLoader {

    /**
     * rewardedAd, loadedAdUnitId and adLoaded are read together: an ad is reused only when all
     * three agree with the requested unit, and resetState clears all three.
     */
    public static RewardedAd rewardedAd;

    public static boolean adLoaded;

    public static String loadedAdUnitId;

    public static boolean initialized = false;

    public static Timer timeoutTimer;
    public static TimeoutTask timeoutTask = null;
    public static String placementId;
    /** The unit id and place of the rewarding ad, on any path, for the reward report. */
    public static String adId;
    public static String adPlace;
    public static String reportAdId;
    public static String adPlatform;
    public static boolean rewardEarned = false;

    public static void loadOrShowAd(final String strPlacementId, int timeOut, boolean loadOnly) {
        // Stored before validation, so it holds the id even for calls that fail below.
        placementId = strPlacementId;
        if (!initialized) {
            notifyLoadFailed("调用失败，admob未初始化，或未导入admob依赖库");
            return;
        }

        if (Kits.Empty.check(strPlacementId)) {
            notifyLoadFailed("场景id不能为空");
            return;
        }

        if (Kits.Empty.check(Constants.CONFIG_AD_IDS)) {
            notifyLoadFailed("未获取到广告id配置");
            return;
        }

        String currentAdUnitId = Constants.CONFIG_AD_IDS.get(strPlacementId);
        if (Kits.Empty.check(currentAdUnitId)) {
            notifyLoadFailed("服务端未配置该广告id");
            return;
        }

        // The timeout is armed only here, when an ad object is held and loadOnly is set. timeOut
        // is in seconds, so 10 becomes a 10000 ms delay, and any earlier timer is cancelled first.
        if (rewardedAd != null) {
            if (loadOnly) {
                // 加载超时计时
                if (timeoutTimer != null) timeoutTimer.cancel();
                timeoutTimer = new Timer();
                timeoutTask = new TimeoutTask();
                timeoutTimer.schedule(timeoutTask, timeOut * 1000);
            }
            if (!Kits.Empty.check(loadedAdUnitId) && loadedAdUnitId.equals(currentAdUnitId) && adLoaded) {
                // A load-only request for an already loaded ad succeeds at once: the timeout just
                // armed is cancelled and the ad is kept for a later show call.
                if (loadOnly) {
                    rewardEarned = false;
                    LogTool.d("callLoadSuccess");
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                    }
                    if (timeoutTask != null) {
                        timeoutTask.cancel();
                    }
                    timeoutTimer = null;
                    timeoutTask = null;
                    if (AwInSDK.awAdListener != null) {
                        AwInSDK.awAdListener.loadSuccess();
                    }
                    return;
                }
                if (!initialized) {
                    notifyLoadFailed("调用失败，admob未初始化，或未导入admob依赖库");
                } else {
                    if (rewardedAd != null) {
                        rewardedAd.setFullScreenContentCallback(new FullScreenCallback());
                        // adId and adPlace are set before show, so the reward report sees this
                        // ad's unit and placement.
                        adId = loadedAdUnitId;
                        adPlace = placementId;
                        rewardedAd.show(AwInSDK.mActivity, new UserRewardListener());
                    } else {
                        LogTool.d("广告未加载");
                    }
                }
                // After showing, the held ad is dropped, so the next call loads a new one.
                resetState();
                return;
            }
        }
        // Reached when no ad is held, when it was loaded for another unit, or when it is not
        // marked loaded.
        resetState();
        loadNewAd(currentAdUnitId, loadOnly);
    }

    private static void loadNewAd(String adUnitId, boolean loadOnly) {
        LogTool.d("准备加载广告 : " + adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adRequest.isTestDevice(AwInSDK.mActivity);
        RewardedAd.load(AwInSDK.mActivity, adUnitId, adRequest, new RewardedLoadCallback(adUnitId, loadOnly));
    }

    /**
     * Leaves the timeout fields alone; notifyLoadFailed and the load-only success path clear
     * those.
     */
    public static void resetState() {
        rewardedAd = null;
        loadedAdUnitId = "";
        adLoaded = false;
        rewardEarned = false;
    }

    public static void notifyLoadFailed(String error) {
        LogTool.d("callLoadFailed:" + error);

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        timeoutTimer = null;
        timeoutTask = null;

        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.loadFailed(error);
        }
    }
}
