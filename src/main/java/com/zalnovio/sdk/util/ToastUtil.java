/*
 * Shows toasts against the application context, posting them through the shared main Handler.
 */
package com.zalnovio.sdk.util;

import android.widget.Toast;

import com.zalnovio.sdk.AwInSDK;

/**
 * Callable from any thread; the toast is shown on the main thread.
 */
public class ToastUtil {

    public static void toast(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public static void toast(String msg, int duration) {
        // Always posted, even from the main thread, so the toast appears after the current message
        // finishes.
        MainLooper.getInstance().post(() -> Toast.makeText(AwInSDK.mApplication, msg, duration).show());
    }
}
