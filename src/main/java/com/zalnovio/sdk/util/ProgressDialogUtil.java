/*
 * Keeps at most one loading dialog and remembers the activity it belongs to. A new current
 * activity gets a fresh dialog, while repeated show calls on the same activity do nothing. The
 * dialog fields are only touched inside runOnMain, that is, on the main thread.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.os.Looper;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.ui.view.progress.TranslucentLoadingDialog;

/**
 * One loading spinner over AwInSDK.mActivity. Both calls work from any thread; close() does
 * nothing when no spinner shows.
 */
public class ProgressDialogUtil {

    private static final ProgressDialogUtil INSTANCE = new ProgressDialogUtil();

    private TranslucentLoadingDialog dialog;

    private Activity owner;

    public static ProgressDialogUtil getInstance() {
        return INSTANCE;
    }

    public void show() {
        runOnMain(() -> {
            Activity activity = AwInSDK.mActivity;
            // Returns when the current activity is gone, or when this same activity already shows
            // the spinner. A different activity falls through and replaces the old dialog.
            if (ContextUtil.isDestroy(activity) || (dialog != null && dialog.isShowing() && owner == activity)) {
                return;
            }
            dismissDialog();
            dialog = new TranslucentLoadingDialog(activity);
            owner = activity;
            dialog.show();
        });
    }

    public void close() {
        runOnMain(this::dismissDialog);
    }

    private void dismissDialog() {
        // A dialog whose owner is destroyed is only forgotten, not dismissed. The fields are
        // cleared either way, so the next show starts fresh.
        if (dialog != null && dialog.isShowing() && !ContextUtil.isDestroy(owner)) {
            dialog.dismiss();
        }
        dialog = null;
        owner = null;
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the work runs inline, so show followed by close there takes effect at
        // once and in that order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainLooper.getInstance().post(runnable);
        }
    }

    public interface DismissListener {
        void dismiss();
    }
}
