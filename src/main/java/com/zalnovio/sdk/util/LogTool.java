/*
 * Thin wrapper over android.util.Log with one fixed default tag. A single switch gates the debug,
 * verbose and warning levels, while error lines and stack traces are never suppressed.
 */
package com.zalnovio.sdk.util;

import android.util.Log;

/**
 * d, v and w print only while isDebug is on; e always prints.
 */
public class LogTool {

    /**
     * Volatile, so a change made on one thread is seen by logging calls on every other thread
     * without locking.
     */
    public static volatile boolean isDebug = false;

    public static String TAG_PUBLIC = "aw_sdk_public";

    private static final String TAG = "aw_sdk";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (isDebug) Log.v(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (isDebug) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
