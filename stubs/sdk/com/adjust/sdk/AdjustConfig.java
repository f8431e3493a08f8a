/*
 * Stand-in for the Adjust SDK's AdjustConfig (v4 API, an AAR): keeps every setting for Adjust and a test
 * to read.
 */
package com.adjust.sdk;

import android.content.Context;

public final class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public final Context context;
    public final String appToken;
    public final String environment;
    public String fbAppId;
    public OnAttributionChangedListener onAttributionChangedListener;
    public LogLevel logLevel;
    public boolean needsCost;
    public boolean sendInBackground;
    public double delayStart;

    /**
     * No check of the app token or environment happens here; the Adjust SDK logs an error for a
     * malformed token and treats the config as invalid.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setFbAppId(String fbAppId) {
        this.fbAppId = fbAppId;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.onAttributionChangedListener = listener;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setNeedsCost(boolean needsCost) {
        this.needsCost = needsCost;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }

    public void setDelayStart(double delayStart) {
        this.delayStart = delayStart;
    }
}
