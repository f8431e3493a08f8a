/*
 * Routes a sign-in provider's outcome into the SDK. onToken passes the token as the credential
 * with an empty code to LoginHelper or AccountBinder. onFailed logs the message, shows it as a
 * toast and, for logins only, reopens the chooser.
 */
package app.ads;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ToastUtil;

import app.account.dialog.LoginDialog;

/**
 * Hands a sign-in provider's token to the SDK by the mode the provider was started with: 0 log in,
 * 1 bind, 2 unbind, 3 save progress.
 */
public final class ChannelLogin {

    public static void onToken(int mode, int type, String loginType, String token) {
        // Any mode other than 0 to 3 does nothing.
        switch (mode) {
            case 0:
                LoginHelper.loginByChannel(loginType, token);
                break;
            case 1:
                AccountBinder.bindAccountBySession(token, "", loginType);
                break;
            case 2:
                // Unbind is keyed by the numeric type, while the other modes use the loginType
                // string.
                AccountBinder.unbindAccount(type, token, "");
                break;
            case 3:
                AccountBinder.saveProgress(token, "", loginType);
                break;
        }
    }

    /**
     * A sign-in that was cancelled or failed. A login brings the chooser back if it is not shown.
     */
    public static void onFailed(int mode, String msg) {
        LogTool.e(msg);
        ToastUtil.toast(msg);
        // The isShowing check keeps a failed login from opening a second chooser on top of one
        // already shown.
        if (mode == 0 && (LoginDialog.dialog == null || !LoginDialog.dialog.isShowing())) {
            LoginController.showLoginDialog(AwInSDK.mActivity);
        }
    }
}
