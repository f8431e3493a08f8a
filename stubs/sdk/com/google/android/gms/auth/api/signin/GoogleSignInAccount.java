/*
 * Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth, an AAR). The tokens name the
 * account, so a backend stand-in can tell it from them: the id token is "google:" and the email, the
 * server auth code (what Play Games sign-in sends) "googleplay:" and the email.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    /**
     * Never null here; the library returns null unless requestIdToken was called.
     */
    public String getIdToken() {
        return "google:" + email;
    }

    public String getServerAuthCode() {
        return "googleplay:" + email;
    }
}
