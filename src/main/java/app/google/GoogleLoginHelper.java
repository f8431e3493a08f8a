/*
 * Runs Google sign-in, asking for an id token for serverClientId plus the email, and turns the
 * result into ChannelLogin calls. login keeps the client for signOut and the mode for the result.
 * The host activity must forward results to onActivityResult, which acts only on REQUEST_CODE.
 * accountFrom is shared with GoogleLogin.
 */
package app.google;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ResourceUtil;

import app.ads.ChannelLogin;

/**
 * Google Sign-In. The id token for serverClientId is the session id the SDK sends.
 */
public final class GoogleLoginHelper {
    public static final int REQUEST_CODE = 9001;
    public static volatile String serverClientId;
    /**
     * Holds the client from the latest login. It stays null until a login has run, and until then
     * signOut does nothing.
     */
    private static GoogleSignInClient client;
    private static int mode;

    public static void login(Activity activity, int mode) {
        GoogleLoginHelper.mode = mode;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();
        // A new client is built on each login, so it always uses the current serverClientId.
        client = GoogleSignIn.getClient(activity, options);
        activity.startActivityForResult(client.getSignInIntent(), REQUEST_CODE);
    }

    /**
     * Unbinding signs in again, so the server can check the account.
     */
    public static void unbind(Activity activity, int mode) {
        login(activity, mode);
    }

    public static void signOut() {
        if (client != null) client.signOut();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return;
        GoogleSignInAccount account = accountFrom(resultCode, data, mode);
        if (account != null) {
            ChannelLogin.onToken(mode, Constants.LoginTypeApi.GOOGLE, Constants.LoginType.LOGIN_GOOGLE, account.getIdToken());
        }
    }

    /** The account a sign-in result holds; null when there is none, after telling ChannelLogin of the failure. */
    static GoogleSignInAccount accountFrom(int resultCode, Intent data, int mode) {
        GoogleSignInAccount account = null;
        try {
            // Only RESULT_OK is parsed; any other result code leaves the account null and is
            // reported as a failure.
            if (resultCode == Activity.RESULT_OK) account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
        } catch (ApiException e) {
            LogTool.d("google sign-in: " + e.getStatusCode());
        }
        if (account == null) {
            // Every failure shows the cancel text, whatever its cause.
            ChannelLogin.onFailed(mode, ResourceUtil.getString("aw_login_cancel"));
        }
        return account;
    }
}
