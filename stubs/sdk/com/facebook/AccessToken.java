/*
 * Stand-in for the Facebook SDK's AccessToken (an AAR). LoginManager makes its text "facebook:" and the
 * user id, so a backend stand-in can tell the account from it.
 */
package com.facebook;

public final class AccessToken {
    private final String token;
    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
