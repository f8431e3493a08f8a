/*
 * Stand-in for AppLovin MAX's AppLovinSdkSettings (an AAR).
 */
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    private boolean verboseLogging;

    /**
     * Only stored here; MAX turns on verbose logging.
     */
    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
