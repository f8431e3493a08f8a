/*
 * Stand-in for Google Sign-In's GoogleSignIn (play-services-auth, an AAR). The app starts the client's
 * sign-in Intent with startActivityForResult; there is no sign-in screen, so a test answers it with the
 * Intent that resultFor(email) builds, delivered to the activity's onActivityResult (RESULT_CANCELED
 * carries no account). getSignedInAccountFromIntent gives a finished Task: the account, or, when there is
 * none, an ApiException with SIGN_IN_CANCELLED (12501).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private static final String EXTRA_EMAIL = "email";
    private static final int SIGN_IN_CANCELLED = 12501;

    /** The account signed in last, until a client signs out; for a test to read. */
    public static GoogleSignInAccount signedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity.getPackageName(), options);
    }

    /** The result a sign-in as email gives. */
    public static Intent resultFor(String email) {
        return new Intent().putExtra(EXTRA_EMAIL, email);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        // Every missing account is reported as cancelled here, whereas the real SDK can also fail
        // with other status codes, such as network or developer errors.
        if (email == null) return new Task<>(null, new ApiException(SIGN_IN_CANCELLED));
        signedIn = new GoogleSignInAccount(email);
        return new Task<>(signedIn, null);
    }
}
