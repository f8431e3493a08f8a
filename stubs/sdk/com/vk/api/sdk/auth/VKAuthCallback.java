/*
 * Stand-in for the VK SDK's VKAuthCallback (com.vk:android-sdk-core, an AAR).
 */
package com.vk.api.sdk.auth;

public interface VKAuthCallback {
    int AUTH_CANCELED = 1;
    int UNKNOWN_ERROR = 2;

    void onLogin(VKAccessToken token);

    void onLoginFailed(int errorCode);
}
