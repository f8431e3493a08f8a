/*
 * Stand-in for the Hyphenate IM SDK's EMLog (the SDK is an AAR that cannot be had here): Android's log.
 */
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
