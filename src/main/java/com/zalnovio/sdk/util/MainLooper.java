/*
 * Holds one process-wide Handler bound to the main looper, so any thread can queue work onto the
 * UI thread, either at once or after a delay.
 */
package com.zalnovio.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main thread.
 */
public class MainLooper extends Handler {

    private static final MainLooper INSTANCE = new MainLooper();

    private MainLooper() {
        super(Looper.getMainLooper());
    }

    public static MainLooper getInstance() {
        return INSTANCE;
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        // The runnable is always queued, even when called on the main thread, and never runs
        // inline.
        INSTANCE.postDelayed(runnable, delayMillis);
    }
}
