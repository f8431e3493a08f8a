/*
 * Static state for the single interstitial, shared by AdLoader.loadInterstitial,
 * InterstitialAdListener, InterstitialRevenueListener and InterstitialTimeoutTask, plus the
 * failure path they report through.
 */
package app.ads3;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

import java.util.Timer;

public final class InterstitialState {
    public static MaxInterstitialAd interstitialAd;
    public static boolean loaded;
    public static String loadingAdId;
    /**
     * A new Timer is created for each armed timeout; cancelling one ends its background thread.
     */
    public static Timer timer;

    public static String adPlace;
    public static String adId;
    public static String adPlatform;
    public static String adData;
    public static Double revenue;

    /**
     * Single failure path for the checks, load errors and timeouts. It stops a pending timeout and
     * notifies.
     */
    public static void notifyLoadFailed(String failedMsg) {
        LogTool.d("callLoadInterstitialFailed-" + failedMsg);
        // When called from InterstitialTimeoutTask this runs on the Timer's thread, so the host
        // listener is then called off the main thread.
        if (timer != null) {
            timer.cancel();
        }
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialLoadFailed(failedMsg);
        }
    }
}
