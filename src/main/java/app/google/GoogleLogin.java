/*
 * Starts Play Games sign-in, asking for a server auth code for playClientId. When its own request
 * code returns, it hands that code to ChannelLogin as a Google Play login. Cancels and failures
 * are reported through GoogleLoginHelper.accountFrom, which it shares with the plain Google
 * sign-in.
 */
package app.google;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;

import app.ads.ChannelLogin;

/**
 * Google Play Games sign-in on the SDK's activity. The server auth code for playClientId is the
 * session id the SDK sends.
 */
public final class GoogleLogin {
    /**
     * This differs from GoogleLoginHelper's code, so each onActivityResult handles only its own
     * result.
     */
    public static final int REQUEST_CODE = 9002;
    public static volatile String playClientId;
    /**
     * Stored at login and read when the result comes back; a later login replaces it.
     */
    private static int mode;

    public static void login(int mode) {
        // Sign-in starts from the SDK's current activity, so that activity is the one whose
        // onActivityResult must forward here.
        Activity activity = AwInSDK.mActivity;
        GoogleLogin.mode = mode;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestServerAuthCode(playClientId)
                .build();
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), REQUEST_CODE);
    }

    public static void unbind(int mode) {
        login(mode);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return;
        GoogleSignInAccount account = GoogleLoginHelper.accountFrom(resultCode, data, mode);
        if (account != null) {
            ChannelLogin.onToken(mode, Constants.LoginTypeApi.GOOGLEPLAY, Constants.LoginType.LOGIN_GOOGLEPLAY, account.getServerAuthCode());
        }
    }
}
