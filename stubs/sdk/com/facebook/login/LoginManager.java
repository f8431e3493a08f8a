/*
 * Stand-in for the Facebook SDK's LoginManager (an AAR). logIn starts the sign-in screen with
 * startActivityForResult; there is no such screen, so a test answers it with the Intent that
 * resultFor(userId) builds, delivered to the activity's onActivityResult (RESULT_CANCELED cancels).
 * The app hands that result to its CallbackManager, which reaches the registered FacebookCallback.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public final class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    private static final String EXTRA_USER_ID = "user_id";
    private static final LoginManager INSTANCE = new LoginManager();

    /** The permissions of the last logIn, for a test to read. */
    public Collection<String> permissions;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The result a sign-in as userId gives. */
    public static Intent resultFor(String userId) {
        return new Intent().putExtra(EXTRA_USER_ID, userId);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
                return;
            }
            String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
            if (userId == null) {
                callback.onError(new FacebookException("Facebook sign-in returned no account"));
                return;
            }
            callback.onSuccess(new LoginResult(new AccessToken("facebook:" + userId)));
        });
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        this.permissions = permissions;
        activity.startActivityForResult(new Intent(ACTION_LOGIN).setPackage(activity.getPackageName()), REQUEST_CODE);
    }

    /** This stand-in keeps no signed-in token between sign-ins, so there is nothing to clear. */
    public void logOut() {
    }
}
