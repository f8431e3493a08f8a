/*
 * Shows a confirm/cancel dialog for switching accounts and reports the user's choice. The static
 * entry points post work through MainLooper, build a fresh instance that captures
 * AwInSDK.mActivity, and call showDialog. The confirm button hands a logout code to
 * AdReporter.switchAccount; cancel records an event; both then close the dialog. Taps on the logo
 * or the log label feed countDebugTap, whose two counter fields toggle LogTool debug output.
 */
package app.account.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.ads.LocalEventRecorder;
import app.request.AdReporter;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import app.base.CustomDialog;

/**
 * 切换用户提示弹窗
 */
public final class AccountSwitcher {

    /**
     * These fields hold the number of taps in the current streak and the time of its first tap.
     * Both return to 0 after a toggle, so the next tap starts a fresh streak.
     */
    public int clickCount = 0;
    public long lastClickTime = 0;


    public CustomDialog dialog;
    public final Activity activity;

    /**
     * The activity is read once here, so the dialog is built on whatever activity was current when
     * this instance was made.
     */
    public AccountSwitcher() {
        this.activity = AwInSDK.mActivity;
    }

    /**
     * This is the same as showWithCode(0), so the confirm button reports the SWITCH_ACCOUNT code.
     */
    public static void show() {
        MainLooper.getInstance().post(() -> {
            AccountSwitcher instance = new AccountSwitcher();
            instance.showDialog(0);
        });
    }

    /**
     * Each static entry point makes a new instance, so the dismiss guard only matters when
     * showDialog runs twice on one instance. The confirm lambda captures the logoutType given to
     * this call.
     */
    public final void showDialog(int logoutType) {
        if (this.dialog != null) {
            dialog.dismiss();
        }

        LocalEventRecorder.recordLocalEvent("app_switch_account");

        this.dialog = new CustomDialog.CustomDialogBuilder(activity,
                "aw_dialog_switch_account_tip",
                AccountSwitcher.class.getName())
                .setWidthDp(320)
                .addClickListener(
                        ResourceUtil.getId(activity, "tv_cancel"), this::closeDialog)
                .addClickListener(
                        ResourceUtil.getId(activity, "tv_confirm"),
                        v -> onConfirmAccountSwitch(logoutType, v))
                .addClickListener(
                        ResourceUtil.getId(activity, "switch_iv_logo"),
                        v -> countDebugTap())
                .addClickListener(
                        ResourceUtil.getId(activity, "switch_tv_log"),
                        v -> countDebugTap())
                .build();

        dialog.show();
    }

    private void onConfirmAccountSwitch(int logoutType, View view) {
        LocalEventRecorder.recordLocalEvent("app_switch_account_yes");

        // A code of 0 is reported as SWITCH_ACCOUNT (1). Any other code is passed through
        // unchanged.
        if (logoutType == 0) {
            AdReporter.switchAccount(Constants.LogoutType.SWITCH_ACCOUNT);
        } else {
            AdReporter.switchAccount(logoutType);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void closeDialog(View v) {
        LocalEventRecorder.recordLocalEvent("app_switch_account_cancel");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void showWithCode(int logoutType) {
        MainLooper.getInstance().post(() -> {
            AccountSwitcher instance = new AccountSwitcher();
            instance.showDialog(logoutType);
        });
    }

    /**
     * 5次点击debug日志
     */
    public final void countDebugTap() {
        long nowTime = System.currentTimeMillis();
        // The 3000 ms window is measured from the streak's first tap, not from the previous tap.
        // Taps at 0, 1, 2, 2.5 and 2.9 s reach 5 and toggle, while a tap at 3.5 s starts over with
        // a count of 1.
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
