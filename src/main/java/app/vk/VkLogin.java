/*
 * Starts VK login and turns the VK result into ChannelLogin calls, using the mode saved at login.
 * The host activity must pass its results to onActivityResult, where the VK SDK decides whether a
 * result is its own.
 */
package app.vk;

import android.app.Activity;
import android.content.Intent;

import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.ResourceUtil;

import app.ads.ChannelLogin;

/**
 * VK sign-in. The VK access token is the session id the SDK sends.
 */
public final class VkLogin {
    /**
     * Set on each login or unbind and read by the callback, so a newer call replaces the mode of a
     * pending one.
     */
    private static int mode;

    public static void login(Activity activity, int mode) {
        VkLogin.mode = mode;
        VK.login(activity);
    }

    public static void unbind(Activity activity, int mode) {
        login(activity, mode);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        VK.onActivityResult(requestCode, resultCode, data, new VKAuthCallback() {
            @Override
            public void onLogin(VKAccessToken token) {
                ChannelLogin.onToken(mode, Constants.LoginTypeApi.VK, Constants.LoginType.LOGIN_VK, token.getAccessToken());
            }

            @Override
            public void onLoginFailed(int errorCode) {
                // A cancel shows the cancel text, and any other error code shows the general
                // failure text.
                ChannelLogin.onFailed(mode, ResourceUtil.getString(errorCode == AUTH_CANCELED ? "aw_login_cancel" : "aw_login_fail"));
            }
        });
    }
}
