/*
 * Check to run before using a context for UI work.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.content.Context;

public class ContextUtil {

    /**
     * True for null or an Activity that is finishing or destroyed.
     */
    public static boolean isDestroy(Context context) {
        if (context == null) return true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        // Non-Activity contexts such as the Application are always treated as alive.
        return false;
    }
}
