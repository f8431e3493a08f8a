/*
 * Shows a retry dialog with an error message after a quick login fails, using the same layout as
 * the config retry. The regain button retries login by the last login type. launch posts showError
 * to the main looper, and the static dialog field lets each new dialog dismiss the old one.
 */
package app.account.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.ads.LocalEventRecorder;
import app.ads.LoginController;
import app.ads.LoginHelper;
import app.base.CustomDialog;
import app.google.GoogleLogin;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;

public final class QuickLoginRegainDialog {
    public final Activity activity = AwInSDK.mActivity;
    public static CustomDialog dialog;

    public static void launch(String msg) {
        MainLooper.getInstance().post(() -> new QuickLoginRegainDialog().showError(msg));
    }

    public final void showError(String msg) {
        if (dialog != null) dialog.dismiss();

        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_regain_sdk_config", QuickLoginRegainDialog.class.getName())
                .setWidth(320)
                .addClickListener(ResourceUtil.getId(activity, "tv_regain"),
                   this::onRegainClicked);

        dialog = builder.build();
        dialog.show();

        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
        TextView error = dialog.findViewById(ResourceUtil.getId(activity, "error_tip"));
        if (!Kits.Empty.check(msg)) {
            error.setText(msg);
        }
    }

    private void onRegainClicked(View view) {
        // The choice follows LoginController.lastLoginType. "LOGIN_GOOGLE_PLAY" retries that
        // login. "LOGIN_VISITOR", or an empty value, runs the loading relogin with an
        // app_login_quick event. Any other type does nothing. None of the branches dismisses this
        // dialog.
        if (!Kits.Empty.check(LoginController.lastLoginType)) {
            if (LoginController.lastLoginType.equals("LOGIN_GOOGLE_PLAY")) {
                LocalEventRecorder.recordLocalEvent("app_login_google_play");
                GoogleLogin.login(0);
            } else if (LoginController.lastLoginType.equals("LOGIN_VISITOR")) {
                LoginHelper.showLoadingAndRelogin();
                LocalEventRecorder.recordLocalEvent("app_login_quick");
            }
        } else {
            LoginHelper.showLoadingAndRelogin();
            LocalEventRecorder.recordLocalEvent("app_login_quick");
        }
    }
}
