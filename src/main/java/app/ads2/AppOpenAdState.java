/*
 * Holds the app-open ad's state in static fields that the load, content and paid callbacks write
 * and read. notifyLoadFailed stops any pending timeout and passes the failure to the SDK's open-ad
 * listener.
 */
package app.ads2;

import com.zalnovio.sdk.AwInSDK;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Timer;

public final class AppOpenAdState {
    public static AppOpenAd appOpenAd;
    public static String loadingAdId;
    public static String adId;
    public static String adPlatform;
    public static Double revenue;
    public static String adData;
    public static boolean isLoaded;
    public static Timer timeoutTimer;
    public static AppOpenTimeoutTask timeoutTask;

    /**
     * Both timeout references are nulled, so a later load starts with no timeout pending.
     */
    public static void notifyLoadFailed(String message) {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        timeoutTimer = null;
        timeoutTask = null;

        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdLoadFailed(message);
        }
    }
}
