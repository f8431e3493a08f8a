/*
 * Throttle for click handling, shared by every caller in the process.
 */
package com.zalnovio.sdk.util;

public class ClickUtils {

    private static final long MIN_INTERVAL = 500L;

    private static long lastClickTime;

    /**
     * True when called again within 500 ms of the last accepted click.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Rejected clicks do not move lastClickTime, so taps every 300 ms pass at 0, 600 and 1200
        // ms; one shared timestamp also means a tap on one button blocks another within 500 ms.
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
