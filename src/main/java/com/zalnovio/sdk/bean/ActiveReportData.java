/*
 * Holds the device and app details sent in one activation report. Every field except device_id is
 * filled by its initializer when an instance is constructed, from Constants, DeviceUtil, Kits and
 * Build as they stand at that moment. A later change to those sources does not reach an instance
 * that already exists.
 */
package com.zalnovio.sdk.bean;

import android.os.Build;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;

import java.io.Serializable;
import java.util.TimeZone;

/**
 * Field values are taken once, when an instance is created, so create it after initSDK has
 * set APP_ID and CHANNEL_ID.
 */
public class ActiveReportData implements Serializable {

    public String channel_id = Constants.CHANNEL_ID;
    public String app_id = Constants.APP_ID;
    /**
     * The SDK version is appended after an ampersand, so a version name of "1.0" becomes
     * "1.0&2.1.4".
     */
    public String app_ver = Kits.Package.getVersionName() + "&2.1.4";
    public String network_type = DeviceUtil.getNetworkType();
    /**
     * device_id has no initializer, so it stays null until a caller assigns it.
     */
    public String device_id;
    public String sim = DeviceUtil.getIccId();
    public String manufacturer = Build.MANUFACTURER;
    public String model = Build.MODEL;
    public String os = "android";
    public String os_ver = Build.VERSION.RELEASE;
    public String screen = "android";
    public String carrier = "";
    public String timezone = TimeZone.getDefault().getID();
    public String imei = Constants.IMEI;
    public String imei2 = Constants.IMEI2;
    public String oaid = Constants.OAID;
    public String android_id = DeviceUtil.getAndroidId();
    public String mac = DeviceUtil.getMac();
    /**
     * Whole seconds since the epoch as a string, by integer division: 12345678 ms gives "12345".
     */
    public String phonetime = String.valueOf(System.currentTimeMillis() / 1000);

}
