/*
 * Runs Facebook login and turns its outcome into ChannelLogin calls. The first login registers one
 * callback on the shared LoginManager; every call stores the mode and starts the login. The host
 * activity must pass its results to onActivityResult so the CallbackManager can deliver them to
 * that callback. The class also opens the config's customer-service link in a browser.
 */
package app.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ResourceUtil;

import app.ads.ChannelLogin;

/**
 * Facebook login and the config's Facebook service page. The access token is the session id the
 * SDK sends.
 */
public final class FacebookLogin {
    /**
     * The config's is_facebook: the Facebook SDK is in use.
     */
    public static volatile boolean enabled;
    private static CallbackManager callbackManager;
    /**
     * Holds the mode of the latest login or unbind. The callback reads it when the result arrives,
     * so a second call before then replaces it.
     */
    private static int mode;

    public static void login(Activity activity, int mode) {
        FacebookLogin.mode = mode;
        // The callback is registered once and reused, so repeated logins do not stack duplicate
        // callbacks.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    ChannelLogin.onToken(FacebookLogin.mode, Constants.LoginTypeApi.FACEBOOK, Constants.LoginType.LOGIN_FACEBOOK, result.getAccessToken().getToken());
                }

                @Override
                public void onCancel() {
                    ChannelLogin.onFailed(FacebookLogin.mode, ResourceUtil.getString("aw_login_cancel"));
                }

                @Override
                public void onError(FacebookException error) {
                    ChannelLogin.onFailed(FacebookLogin.mode, error.getMessage());
                }
            });
        }
        LoginManager.getInstance().logIn(activity, Constants.FACEBOOK_PERMISSION);
    }

    public static void unbind(Activity activity, int mode) {
        // Unbinding runs the same login flow, and the mode tells ChannelLogin what to do with the
        // token it receives.
        login(activity, mode);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any login are ignored, because no callback manager exists
        // yet.
        if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the config's Facebook customer-service page.
     */
    public static void showService() {
        // Nothing opens when the config has no service entry or its fb link is empty.
        if (Constants.KEFU_BEAN == null || Kits.Empty.check(Constants.KEFU_BEAN.fb)) {
            LogTool.e("no Facebook service page in the config");
            return;
        }
        Kits.App.openBrowser(AwInSDK.mActivity, Constants.KEFU_BEAN.fb);
    }

    public static void openService() {
        showService();
    }
}
