/*
 * Sends app events to AppsFlyer only when the flags show it is initialized and not disabled;
 * otherwise the event is dropped with a debug log.
 */
package app.appsflyer;

import com.appsflyer.AppsFlyerLib;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

import java.util.Map;

/**
 * Static wrapper around AppsFlyer event logging. SdkBootstrap sets both flags from the config.
 */
public final class AppsFlyerTracker {

    public static volatile boolean disabled;
    public static volatile boolean initialized;

    public static void trackEvent(String eventName, Map<String, Object> eventValues) {
        // Either flag blocks the call, so events sent before initialization are lost rather than
        // queued.
        if (disabled || !initialized) {
            LogTool.d("AF未启用，" + eventName + "未上报");
            return;
        }
        AppsFlyerLib.getInstance().logEvent(AwInSDK.mApplication, eventName, eventValues);
    }
}
