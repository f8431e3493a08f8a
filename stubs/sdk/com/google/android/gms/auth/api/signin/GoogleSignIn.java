/*
 * Stand-in for Google Sign-In's GoogleSignIn (play-services-auth, an AAR). The app starts the client's
 * sign-in Intent with startActivityForResult; there is no sign-in screen, so a test answers it with the
 * Intent that resultFor(email) builds, delivered to the activity's onActivityResult (RESULT_CANCELED
 * carries no account). Unlike the library, getSignedInAccountFromIntent gives the account (null when
 * there is none) rather than a Task.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public final class GoogleSignIn {
    private static final String EXTRA_EMAIL = "email";

    /** The account signed in last, until a client signs out; for a test to read. */
    public static GoogleSignInAccount signedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity.getPackageName(), options);
    }

    /** The result a sign-in as email gives. */
    public static Intent resultFor(String email) {
        return new Intent().putExtra(EXTRA_EMAIL, email);
    }

    public static GoogleSignInAccount getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null) return null;
        signedIn = new GoogleSignInAccount(email);
        return signedIn;
    }
}
