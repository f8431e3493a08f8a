/*
 * Stand-in for AppLovin MAX's AppLovinSdkConfiguration (an AAR): what initialization hands back.
 */
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    private final boolean testModeEnabled;

    AppLovinSdkConfiguration(boolean testModeEnabled) {
        this.testModeEnabled = testModeEnabled;
    }

    public boolean isTestModeEnabled() {
        return testModeEnabled;
    }
}
