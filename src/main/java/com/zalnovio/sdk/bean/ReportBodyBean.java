/*
 * Report request body that snapshots the token, app and channel ids, time zone, device clock,
 * versions and device details when constructed. The openid comes from stored login info.
 */
package com.zalnovio.sdk.bean;

import android.os.Build;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.SPUtils;

import java.util.TimeZone;

public class ReportBodyBean extends BaseSocketToHttpBean {

    public String token = SPUtils.getToken();
    public String app_id = Constants.APP_ID;
    public String openid = "";
    public String channel_id = Constants.CHANNEL_ID;
    public String timezone = TimeZone.getDefault().getID();
    /**
     * Seconds since the epoch, taken once at construction, so a reused instance resends the old
     * time.
     */
    public String phonetime = String.valueOf(System.currentTimeMillis() / 1000);
    /**
     * Host app version name with the SDK tag "&2.1.4" appended.
     */
    public String app_ver = Kits.Package.getVersionName() + "&2.1.4";
    public String version_code = "" + Kits.Package.getVersionCode();
    public String os = "android";
    public String carrier = DeviceUtil.getProvidersName();
    public String os_ver = Build.VERSION.RELEASE;
    public String manufacturer = Build.MANUFACTURER;
    public String model = Build.MODEL;
    public String screen = DeviceUtil.getScreen();
    public String package_name = DeviceUtil.getPackageName();
    public String ext;
    public String data;


    /**
     * Leaves openid as an empty string when no user info is stored; field initializers have
     * already run when the constructors call this.
     */
    public void initOpenId() {
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            openid = userInfo.account;
        }
    }

    public ReportBodyBean() {
        initOpenId();
    }

    public ReportBodyBean(String data) {
        this.data = data;
        initOpenId();
    }
}
