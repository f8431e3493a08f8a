/*
 * Info request body read at construction; stored user info must exist first, since its account is
 * read without a null check.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.SPUtils;

import java.io.Serializable;

public class SocketToHttpInfoBodyBean implements Serializable {
    public String token = SPUtils.getToken();
    public String openid = SPUtils.getUserInfo().account;
    public String version_code = "" + Kits.Package.getVersionCode();
    public String data;
}
