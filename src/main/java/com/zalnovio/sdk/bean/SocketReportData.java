/*
 * Socket report payload that captures the token, app and channel ids, time zone, device time in
 * seconds and versioned app name at construction. The openid comes from stored login info.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.SPUtils;

import java.io.Serializable;
import java.util.TimeZone;

public class SocketReportData implements Serializable {
    public String token = SPUtils.getToken();
    public String app_id = Constants.APP_ID;
    public String openid = "";
    public String data = "";
    public String channel_id = Constants.CHANNEL_ID;
    public String timezone = TimeZone.getDefault().getID();
    public String phonetime = String.valueOf(System.currentTimeMillis() / 1000);
    /**
     * Version name followed by the SDK tag "&2.1.4".
     */
    public String app_ver = Kits.Package.getVersionName() + "&2.1.4";


    /**
     * openid stays empty when no login info is stored; data defaults to empty rather than null.
     */
    public void initOpenId() {
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            openid = userInfo.account;
        }
    }

    public SocketReportData() {
        initOpenId();
    }

    public SocketReportData(String data) {
        this.data = data;
        initOpenId();
    }
}
