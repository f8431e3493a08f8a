/*
 * Holds interstitial ad state in static fields. resetState clears the ad, the loading id, the
 * loaded flag and the revenue. notifyLoadFailed is the failure path that InterstitialTimeoutTask
 * calls.
 */
package app.ads2;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Timer;

public final class InterstitialAdState {
    public static InterstitialAd interstitialAd;
    public static String loadingAdId;
    public static String adPlace;
    public static String adId;
    public static String adPlatform;
    public static Double revenue;
    public static String adData;
    public static boolean isLoaded;
    public static Timer timeoutTimer;

    /**
     * adId, adPlace, adPlatform, adData and timeoutTimer are left untouched by a reset, so their
     * last values stay readable.
     */
    public static void resetState() {
        interstitialAd = null;
        loadingAdId = "";
        isLoaded = false;
        revenue = 0d;
    }

    /**
     * Stops a pending timeout, logs and forwards to the listener, if one is set.
     */
    public static void notifyLoadFailed(String message) {
        LogTool.d("callLoadInterstitialFailed");
        if (timeoutTimer != null) {
            // The timer is cancelled, but its reference is kept rather than cleared.
            timeoutTimer.cancel();
        }
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialLoadFailed(message);
        }
    }
}
