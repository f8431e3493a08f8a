/*
 * Holds the Firebase switches and the analytics instance. init creates the instance only when
 * enabled is set and the analytics class is on the classpath, and records whether messaging is
 * present as well. logSession then logs a session event tagged with the stored account.
 */
package app.google;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

/**
 * Firebase analytics and messaging switches. analytics stays null, and every Firebase event is skipped,
 * unless the config enabled Firebase before init ran.
 */
public final class FirebaseTracker {

    public static volatile FirebaseAnalytics analytics;
    public static volatile boolean enabled;
    public static volatile boolean messagingEnabled;

    public static void init() {
        // The class-name check lets init return instead of failing when the analytics library is
        // absent.
        if (!enabled || !Kits.isLibraryImported("com.google.firebase.analytics.FirebaseAnalytics")) {
            LogTool.d("Firebase未启用，或未导入Firebase依赖库");
            return;
        }
        analytics = FirebaseAnalytics.getInstance(AwInSDK.mApplication);
        // Messaging is probed only after the analytics checks pass, so it stays false whenever
        // analytics is off.
        messagingEnabled = Kits.isLibraryImported("com.google.firebase.messaging.FirebaseMessaging");
    }

    public static void logSession() {
        if (analytics == null) {
            return;
        }
        Bundle bundle = new Bundle();
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        // Without stored user info, the uid is sent as an empty string.
        bundle.putString("uid", userInfo != null ? userInfo.account : "");
        analytics.logEvent("session", bundle);
    }
}
