/*
 * Stand-in for the emulator-detection library's EmulatorDetectUtil (a native check). It reports from
 * android.os.Build: an emulator is a device whose build looks generic.
 */
package com.snail.antifake.jni;

import android.os.Build;

public final class EmulatorDetectUtil {
    public static boolean a() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu");
    }
}
