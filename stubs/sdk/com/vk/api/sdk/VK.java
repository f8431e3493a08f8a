/*
 * Stand-in for the VK SDK's VK entry class (com.vk:android-sdk-core, an AAR). login starts the sign-in
 * screen with startActivityForResult; there is no such screen, so a test answers it with the Intent that
 * resultFor(userId) builds, delivered to the activity's onActivityResult (RESULT_CANCELED cancels). The
 * app hands the result to onActivityResult with its callback.
 */
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Intent;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;

public final class VK {
    public static final int REQUEST_CODE = 282;
    public static final String ACTION_LOGIN = "com.vk.api.sdk.LOGIN";
    private static final String EXTRA_USER_ID = "vk_user_id";

    /** The result a sign-in as userId gives. */
    public static Intent resultFor(String userId) {
        return new Intent().putExtra(EXTRA_USER_ID, userId);
    }

    public static void login(Activity activity) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN).setPackage(activity.getPackageName()), REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != REQUEST_CODE) return false;
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onLoginFailed(VKAuthCallback.AUTH_CANCELED);
        } else if (userId == null) {
            callback.onLoginFailed(VKAuthCallback.UNKNOWN_ERROR);
        } else {
            callback.onLogin(new VKAccessToken(userId));
        }
        return true;
    }
}
