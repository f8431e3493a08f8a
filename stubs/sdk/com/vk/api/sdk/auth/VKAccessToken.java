/*
 * Stand-in for the VK SDK's VKAccessToken (com.vk:android-sdk-core, an AAR). The token text is "vk:" and
 * the user id, so a backend stand-in can tell the account from it.
 */
package com.vk.api.sdk.auth;

public final class VKAccessToken {
    private final String userId;

    public VKAccessToken(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return "vk:" + userId;
    }
}
