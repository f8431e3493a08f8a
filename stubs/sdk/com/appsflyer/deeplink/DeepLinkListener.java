/*
 * Stand-in for the AppsFlyer SDK's DeepLinkListener (an AAR).
 */
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult deepLinkResult);
}
