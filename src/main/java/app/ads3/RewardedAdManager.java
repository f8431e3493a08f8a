/*
 * Holds the rewarded ad instance and the load timeout timer and task. It also keeps the static
 * state that RewardedAdListener writes and reads for its reports, plus a paid ad whose revenue
 * event waits until a reward is granted.
 */
package app.ads3;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

import java.util.Timer;

/**
 * 激励广告管理器
 */
public final class RewardedAdManager {
    public static MaxRewardedAd rewardedAd;

    public static String adId;
    public static String adData;
    public static String adPlace;
    public static boolean adLoaded;
    public static String loadingAdId;
    public static String adPlatform;
    public static Double revenue;
    public static MaxAd pendingRewardAd;

    public static Timer timeoutTimer;
    public static RewardedAdTimeoutTask timeoutTask = null;

    /**
     * Cancels and clears the timer and task before notifying the host, so a timeout and a load
     * error leave the same state and a repeated call has nothing left to cancel.
     */
    public static void notifyLoadFailed(String error) {
        LogTool.d("callLoadFailed:" + error);

        if (RewardedAdManager.timeoutTimer != null) {
            RewardedAdManager.timeoutTimer.cancel();
        }
        if (RewardedAdManager.timeoutTask != null) {
            RewardedAdManager.timeoutTask.cancel();
        }
        RewardedAdManager.timeoutTimer = null;
        RewardedAdManager.timeoutTask = null;

        if (AwInSDK.rewardedAdListener != null) AwInSDK.rewardedAdListener.onRewardedLoadFailed(error);
    }
}
