/*
 * Tracks whether the app is in front by flipping one static flag in two lifecycle callbacks. A
 * resume clears it and a pause sets it. Every other callback is left empty.
 */
package ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * enabled is true while the app is in the background (no activity resumed): only then does a push
 * become a notification. It starts false, as the game's activity is in front when this is registered.
 */
public final class NotificationSwitch implements Application.ActivityLifecycleCallbacks {

    /**
     * Marked volatile, so a flag written on the main thread is seen by readers on other threads
     * without locking.
     */
    public static volatile boolean enabled;

    @Override
    public void onActivityResumed(Activity activity) {
        enabled = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // When the user moves between activities, Android pauses the old one before resuming the
        // new one, so the flag is briefly true and then false again.
        enabled = true;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
