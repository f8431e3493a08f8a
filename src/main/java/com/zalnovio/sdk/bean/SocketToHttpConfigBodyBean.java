/*
 * Config request body: token, app id and version code captured at construction, plus a data string
 * set by the caller.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.SPUtils;

import java.io.Serializable;

public class SocketToHttpConfigBodyBean implements Serializable {
    public String token = SPUtils.getToken();
    public String app_id = Constants.APP_ID;
    public String version_code = "" + Kits.Package.getVersionCode();
    public String data;
}
