/*
 * Reads device, network and screen facts and returns each as a string or int, never null. init()
 * keeps only the application context, so no Activity is held by the static field. Getters go
 * through context() and telephony(), while the bar-height helpers read system dimension resources
 * from the Activity passed to them.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts for reports. Before init they come from AwInSDK's context; without any context
 * they are "".
 */
public class DeviceUtil {

    private static Context context;

    public static void init(Activity activity) {
        context = activity.getApplicationContext();
    }

    private static Context context() {
        return context != null ? context : Kits.context();
    }

    /**
     * The hardware address of wlan0, "" when it cannot be read.
     */
    public static String getMac() {
        try {
            // Interfaces are scanned in order and the first wlan0 with an address wins; each byte
            // prints as two upper-case hex digits, and a negative byte such as -1 prints as FF
            // because Formatter treats a Byte as 8-bit.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // Exceptions from enumerating interfaces are logged and fall through to "".
            LogTool.e(e);
        }
        return "";
    }

    public static String getPackageName() {
        Context ctx = context();
        return ctx == null ? "" : ctx.getPackageName();
    }

    /**
     * "WIFI", "MOBILE" or "OTHER" for the active network, "NONE" when offline.
     */
    public static String getNetworkType() {
        Context ctx = context();
        // "" rather than "NONE" here lets callers tell a missing context apart from being offline.
        if (ctx == null) return "";
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        // Any other transport, such as Ethernet or VPN, reports OTHER.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : "OTHER";
    }

    /**
     * The mobile network operator's name.
     */
    public static String getProvidersName() {
        TelephonyManager tm = telephony();
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * Screen size in pixels as "width*height".
     */
    public static String getScreen() {
        Context ctx = context();
        if (ctx == null) return "";
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // Follows the current orientation: 1080 by 2400 px in portrait gives "1080*2400".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * The SIM serial; "" where the system does not give it out.
     */
    public static String getIccId() {
        TelephonyManager tm = telephony();
        try {
            String iccId = tm == null ? null : tm.getSimSerialNumber();
            return iccId == null ? "" : iccId;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId() {
        Context ctx = context();
        if (ctx == null) return "";
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getNavigationBarHeight(Activity activity) {
        return systemDimen(activity, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Activity activity) {
        return systemDimen(activity, "status_bar_height");
    }

    private static int systemDimen(Activity activity, String name) {
        // Looks up the framework's own dimen by name; an id of 0 means the name is unknown and the
        // result is 0. The value is the resource size, not whether a bar is currently shown.
        int id = activity.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static TelephonyManager telephony() {
        Context ctx = context();
        return ctx == null ? null : (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
