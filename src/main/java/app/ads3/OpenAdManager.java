/*
 * Holds the app-open ad instance and the load timeout timer and task. It also keeps the static
 * state that OpenAdListener writes on load and reads back for its event reports.
 */
package app.ads3;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

import java.util.Timer;

/**
 * 开屏广告管理器
 */
public final class OpenAdManager {
    public static MaxAppOpenAd appOpenAd;

    public static String adId;
    public static String adData;
    public static boolean adLoaded;
    public static String loadingAdId;
    public static String adPlatform;
    public static Double revenue;

    public static Timer timeoutTimer;
    public static OpenAdTimeoutTask timeoutTask;

    /**
     * 开屏广告加载失败回调
     *
     * @param error 错误消息
     */
    public static void notifyLoadFailed(String error) {
        // Stops and drops both the timer and its task before telling the host, so a timeout and a
        // listener failure end in the same state and a repeat call finds nothing left to cancel.
        LogTool.d("OpenAd---callLoadOpenAdFailed:" + error);

        if (OpenAdManager.timeoutTimer != null) {
            OpenAdManager.timeoutTimer.cancel();
        }
        if (OpenAdManager.timeoutTask != null) {
            OpenAdManager.timeoutTask.cancel();
        }
        OpenAdManager.timeoutTimer = null;
        OpenAdManager.timeoutTask = null;

        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdLoadFailed(error);
        }
    }
}
