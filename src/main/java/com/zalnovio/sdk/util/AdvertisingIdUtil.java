/*
 * Wraps the Google Play services advertising-id lookup so callers always receive a non-null
 * string.
 */
package com.zalnovio.sdk.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdUtil {

    /**
     * Blocking lookup of the Google advertising id; "" when it cannot be had. Not for the main
     * thread.
     */
    public static String getGoogleAdId(Context context) {
        try {
            String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            return id == null ? "" : id;
        } catch (Exception e) {
            // Every failure is logged through LogTool and never rethrown to the caller.
            LogTool.e(e);
            return "";
        }
    }
}
