package ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

/**
 * Keeps enabled equal to the user's notification switch for this app in the system settings. It is
 * read again each time an activity resumes, since the user may have changed it while away.
 */
public final class NotificationSwitch implements Application.ActivityLifecycleCallbacks {

    public static volatile boolean enabled;

    @Override
    public void onActivityResumed(Activity activity) {
        enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
