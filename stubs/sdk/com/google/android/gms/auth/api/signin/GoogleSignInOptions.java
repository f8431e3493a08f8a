/*
 * Stand-in for Google Sign-In's GoogleSignInOptions (play-services-auth, an AAR): what a sign-in asks
 * for. DEFAULT_GAMES_SIGN_IN is the Play Games sign-in.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null, null);
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(true, null, null);

    public final boolean games;
    public final String idTokenClientId;
    public final String serverAuthCodeClientId;

    private GoogleSignInOptions(boolean games, String idTokenClientId, String serverAuthCodeClientId) {
        this.games = games;
        this.idTokenClientId = idTokenClientId;
        this.serverAuthCodeClientId = serverAuthCodeClientId;
    }

    public static final class Builder {
        private final boolean games;
        private String idTokenClientId;
        private String serverAuthCodeClientId;

        public Builder(GoogleSignInOptions options) {
            games = options.games;
            idTokenClientId = options.idTokenClientId;
            serverAuthCodeClientId = options.serverAuthCodeClientId;
        }

        public Builder requestIdToken(String serverClientId) {
            idTokenClientId = serverClientId;
            return this;
        }

        public Builder requestServerAuthCode(String serverClientId) {
            serverAuthCodeClientId = serverClientId;
            return this;
        }

        /**
         * Ignored here, unlike the library, which adds the email scope to the options.
         */
        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(games, idTokenClientId, serverAuthCodeClientId);
        }
    }
}
