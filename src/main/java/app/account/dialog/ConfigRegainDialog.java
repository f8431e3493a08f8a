/*
 * Shows a retry dialog with an error message after the SDK config fetch fails; its retry button
 * asks SdkBootstrap to fetch the config again. launch posts showError to the main looper. The
 * static dialog field lets each new dialog dismiss the previous one, and lets ConfigRetryObserver
 * dismiss the dialog once a config arrives.
 */
package app.account.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.ads.SdkBootstrap;
import app.base.CustomDialog;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;

public final class ConfigRegainDialog {
    /** The one retry dialog showing; each failure's dialog replaces the one before. */
    public static CustomDialog dialog;

    /**
     * Read from AwInSDK when the instance is created, so the dialog is built on whatever activity
     * the SDK held at launch.
     */
    public final Activity activity = AwInSDK.mActivity;

    public static void launch(String msg) {
        // Posted to the main looper; the new dialog replaces any that still shows.
        MainLooper.getInstance().post(() -> new ConfigRegainDialog().showError(msg));
    }

    public final void showError(String msg) {
        if (dialog != null) dialog.dismiss();

        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_regain_sdk_config", ConfigRegainDialog.class.getName())
                .setWidth(320)
                .addClickListener(ResourceUtil.getId(activity, "tv_regain"),
                   this::onRetryClicked);

        dialog = builder.build();
        dialog.show();

        // Returning true for the back key consumes it, so back does not cancel the dialog; other
        // keys return false and are handled as usual.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);

        TextView error = dialog.findViewById(ResourceUtil.getId(activity, "error_tip"));
        // When Kits.Empty.check reports msg as empty, error_tip keeps the text the layout gives
        // it.
        if (!Kits.Empty.check(msg)) {
            error.setText(msg);
        }
    }

    private void onRetryClicked(View view) {
        // Each tap starts a new fetch; the observer closes the shared static dialog when a config
        // arrives.
        SdkBootstrap.fetchSdkConfig(true, new ConfigRetryObserver(this));
    }
}
