/*
 * Stand-in for the AppsFlyer SDK's DeepLink (an AAR): the parameters of the OneLink that opened the app.
 */
package com.appsflyer.deeplink;

import java.util.Map;

public final class DeepLink {
    private final Map<String, String> params;

    public DeepLink(Map<String, String> params) {
        this.params = params;
    }

    public String getDeepLinkValue() {
        return params.get("deep_link_value");
    }

    public String getStringValue(String key) {
        return params.get(key);
    }
}
