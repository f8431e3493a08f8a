/*
 * Stand-in for the Hyphenate IM SDK's EMOptions (the SDK is an AAR that cannot be had here).
 */
package com.hyphenate.chat;

public class EMOptions {
    private String appKey;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
