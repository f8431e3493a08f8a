/*
 * Shows a simple tip dialog with a title, a message and one button, which is the only way to close
 * it. showTipAsync posts to the main looper; empty texts keep whatever the layout provides.
 */
package app.account.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;

import app.base.CustomDialog;

public final class TipDialog {
    public final Activity activity = AwInSDK.mActivity;
    public CustomDialog dialog;

    public static void showTipAsync(String title, String error) {
        // Each call builds a fresh instance, so any earlier tip dialog stays open unless its own
        // button closes it.
        MainLooper.getInstance().post(() -> new TipDialog().showTip(title, error));
    }

    public final void showTip(String title, String error) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new CustomDialog.CustomDialogBuilder(activity, "aw_tip_base_dialog", TipDialog.class.getName())
                .setWidth(320)
                .addClickListener(ResourceUtil.getId(activity, "tv_regain"), this::onCloseClick)
                .build();
        dialog.show();

        TextView titleText = dialog.findViewById(ResourceUtil.getId(activity, "aw_tip_base_title"));
        // An empty or null title leaves the layout's default text; the error text below follows
        // the same rule.
        if (!Kits.Empty.check(title)) {
            titleText.setText(title);
        }
        TextView errorText = dialog.findViewById(ResourceUtil.getId(activity, "error_tip"));
        if (!Kits.Empty.check(error)) {
            errorText.setText(error);
        }
        // Returning true for BACK consumes the key so the back button cannot dismiss the tip;
        // other keys return false and get default handling.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    private void onCloseClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
