/*
 * Holds rewarded ad state in static fields shared by the load, content, paid and reward listeners.
 * adValue and adapterResponseInfo carry a paid event from RewardedPaidListener to
 * RewardEarnedListener. notifyLoadFailed is the shared failure path for load errors and
 * RewardedTimeoutTask.
 */
package app.ads2;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Timer;

public final class RewardedAdState {
    public static RewardedAd rewardedAd;
    public static String loadingAdId;
    public static String adPlace;
    public static String adId;
    public static String adPlatform;
    public static Double revenue;
    public static String adData;
    public static boolean isLoaded;
    public static AdValue adValue;
    public static AdapterResponseInfo adapterResponseInfo;
    public static Timer timeoutTimer;
    public static RewardedTimeoutTask timeoutTask;

    /**
     * Leaves adId, adPlace, adPlatform, adData, adValue and adapterResponseInfo set, so the reward
     * and close reports can still read them after the ad is shown.
     */
    public static void resetState() {
        rewardedAd = null;
        loadingAdId = "";
        isLoaded = false;
        revenue = 0d;
    }

    public static void notifyLoadFailed(String message) {
        LogTool.d("callLoadFailed:" + message);
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        timeoutTimer = null;
        timeoutTask = null;

        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedLoadFailed(message);
        }
    }
}
