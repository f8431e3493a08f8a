/*
 * Asks whether to switch to a given account and, on confirm, logs in with it through the channel
 * chosen by gameOptType. show posts to MainLooper and builds a new instance bound to
 * AwInSDK.mActivity. Confirm records an event, opens the shared progress dialog and either
 * subscribes LoginSuccessCallback to a channelLogin request or posts an EmailLoginTask, then
 * closes the dialog. Cancel records an event and, for type 3, calls LogoutHelper.logout. The logo
 * and log label feed a five-tap debug toggle.
 */
package app.account.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.ads.EmailLoginTask;
import app.ads.LocalEventRecorder;
import app.ads.LoginHelper;
import app.ads.LoginSuccessCallback;
import app.request.ApiClient;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import app.logout.LogoutHelper;
import app.base.CustomDialog;
import app.rx.RxSchedulers;

import java.util.HashMap;

/**
 * 切换用户提示弹窗
 */
public final class SwitchFireAccountDialog {

    public CustomDialog dialog;
    public final Activity activity;

    /**
     * These fields hold the tap count of the current debug streak and the time of its first tap;
     * both reset to 0 after each toggle.
     */
    public int clickCount = 0;
    public long lastClickTime = 0;

    public SwitchFireAccountDialog() {
        this.activity = AwInSDK.mActivity;
    }

    public static void show(int gameOptType, String account, String password) {
        MainLooper.getInstance().post(() -> {
            SwitchFireAccountDialog instance = new SwitchFireAccountDialog();
            instance.showDialog(gameOptType, account, password);
        });
    }

    /**
     * The button lambdas capture the three arguments, so confirm always uses the values from this
     * call. A second showDialog on the same instance first dismisses the previous dialog.
     */
    public final void showDialog(
            final int gameOptType,
            final String account,
            final String password
    ) {
        if (this.dialog != null) {
            dialog.dismiss();
        }

        LocalEventRecorder.recordLocalEvent("app_switch_account");

        this.dialog = new CustomDialog.CustomDialogBuilder(activity,
                "aw_dialog_switch_fire_account_tip",
                SwitchFireAccountDialog.class.getName())
                .setWidthDp(320)
                .addClickListener(
                        ResourceUtil.getId(activity, "tv_cancel"),
                        v -> onCancelClicked(gameOptType, v)
                )
                .addClickListener(
                        ResourceUtil.getId(activity, "tv_confirm"),
                        v -> onLoginConfirmed(gameOptType, account, password, true, v)
                )
                .addClickListener(
                        ResourceUtil.getId(activity, "switch_iv_logo"),
                        v -> countDebugTap()
                )
                .addClickListener(
                        ResourceUtil.getId(activity, "switch_tv_log"),
                        v -> countDebugTap()
                )
                .build();

        dialog.show();
    }

    /**
     * The confirm button passes true for isReLogin, and only the email branch uses it.
     */
    private void onLoginConfirmed(
            int gameOptType,
            String account,
            String password,
            boolean isReLogin,
            View v
    ) {
        LocalEventRecorder.recordLocalEvent("app_switch_account_yes");

        // Codes 1, 2 and 4 send the account value with an empty second value, tagged
        // LOGIN_FACEBOOK, LOGIN_GOOGLE or LOGIN_VK. Code 3 runs an email and password login. Any
        // other code starts no login but still closes the dialog.
        switch (gameOptType) {
            case 4:
                ProgressDialogUtil.getInstance().show();
                HashMap<String, Object> mapVk = LoginHelper.buildTokenParams(
                        account,
                        "",
                        "LOGIN_VK");
                // The io transformer runs the request and the main transformer delivers the
                // result. LoginSuccessCallback then closes the progress dialog and marks the
                // result as reload type 1.
                ApiClient.getPrimaryService()
                        .channelLogin(mapVk)
                        .compose(RxSchedulers.io())
                        .compose(RxSchedulers.main())
                        .subscribe(new LoginSuccessCallback());
                break;
            case 3:
                ProgressDialogUtil.getInstance().show();
                // The email login is posted rather than run inline, and EmailLoginTask builds and
                // sends its own request.
                MainLooper.getInstance().post(
                        new EmailLoginTask(account, password, isReLogin)
                );
                break;
            case 2:
                ProgressDialogUtil.getInstance().show();
                HashMap<String, Object> mapGoogle = LoginHelper.buildTokenParams(
                        account,
                        "",
                        "LOGIN_GOOGLE");
                ApiClient.getPrimaryService()
                        .channelLogin(mapGoogle)
                        .compose(RxSchedulers.io())
                        .compose(RxSchedulers.main())
                        .subscribe(new LoginSuccessCallback());
                break;
            case 1:
                ProgressDialogUtil.getInstance().show();
                HashMap<String, Object> mapFb = LoginHelper.buildTokenParams(
                        account,
                        "",
                        "LOGIN_FACEBOOK");
                ApiClient.getPrimaryService()
                        .channelLogin(mapFb)
                        .compose(RxSchedulers.io())
                        .compose(RxSchedulers.main())
                        .subscribe(new LoginSuccessCallback());
                break;
            default:
                break;
        }


        // The dialog closes right after the request starts, not when it finishes, so the progress
        // dialog may still be showing.
        closeDialog(v);
    }

    private void onCancelClicked(int gameOptType, View v) {
        LocalEventRecorder.recordLocalEvent("app_switch_account_cancel");

        // Only type 3 calls LogoutHelper.logout here; other types just close.
        if (gameOptType == 3) {
            LogoutHelper.logout();
        }

        closeDialog(v);
    }

    private void closeDialog(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 5次点击debug日志
     */
    public final void countDebugTap() {
        long nowTime = System.currentTimeMillis();
        // The 3000 ms window counts from the first tap of the streak. For example, taps at 0, 1,
        // 2, 2.5 and 2.9 s toggle LogTool.isDebug.
        if (lastClickTime == 0 || nowTime - lastClickTime > 3000) {
            lastClickTime = nowTime;
            clickCount = 1;
        } else {
            clickCount++;
        }
        if (clickCount == 5) {
            LogTool.isDebug = !LogTool.isDebug;
            Log.d(LogTool.TAG_PUBLIC, LogTool.isDebug ? "打开日志" : "关闭日志");
            clickCount = 0;
            lastClickTime = 0;
        }
    }
}
