/*
 * Asks the player to confirm leaving the game and records a local event on show, on cancel and on
 * confirm. Cancel dismisses the dialog and calls listener.onCancel. Confirm dismisses it, calls
 * listener.onSuccess and then ends the process. The dialog field holds the last dialog this helper
 * built, so a repeat call replaces it.
 */
package app.account.dialog;

import android.app.Activity;
import android.view.KeyEvent;

import app.ads.LocalEventRecorder;
import app.base.CustomDialog;

import com.zalnovio.sdk.callback.ExitListener;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.ResourceUtil;

public final class ExitDialogHelper {
    public CustomDialog dialog;

    public final void showExitDialog(Activity activity, ExitListener listener) {
        // Calls that ClickUtils judges too quick are dropped, so a double tap neither stacks two
        // dialogs nor records the show event twice.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        LocalEventRecorder.recordLocalEvent("app_exit_show");

        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_exit_game", ExitDialogHelper.class.getName())
                .setWidth(320)
                .addClickListener(ResourceUtil.getId(activity, "tv_cancel"),
                   view-> {
                        LocalEventRecorder.recordLocalEvent("app_exit_cancel");
                        if (dialog != null) dialog.dismiss();
                        listener.onCancel();
                    })
                .addClickListener(ResourceUtil.getId(activity, "tv_confirm"),
                   view-> {
                        LocalEventRecorder.recordLocalEvent("app_exit_yes");
                        if (dialog != null) dialog.dismiss();
                        listener.onSuccess();
                        // Runs after onSuccess, so the listener gets its callback before the
                        // process exits; nothing placed after this line runs.
                        System.exit(0);
                    });

        dialog = builder.build();
        dialog.show();
        // Back is consumed rather than closing the dialog.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
    }
}
