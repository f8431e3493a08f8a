/*
 * Handles a successful verification-code request for EmailLoginDialog. It closes the progress
 * dialog, sends the same count to both of the owner's timers, starts the owner's countdown only on
 * a resend, and toasts that the code was sent.
 */
package app.account.dialog;

import android.app.Dialog;

import api.ApiResponse;
import base.BaseSubscriber;

import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

public final class VerifyCodeObserver extends BaseSubscriber<ApiResponse> {
    public final EmailLoginDialog owner;
    public final boolean mIsResend;

    public VerifyCodeObserver(EmailLoginDialog owner, boolean isResend, Dialog dialog) {
        this.owner = owner;
        this.mIsResend = isResend;
    }

    @Override
    public void onNext(ApiResponse apiResponse) {
        ProgressDialogUtil.getInstance().close();
        owner.nextTimer.send("", ResourceUtil.getString("aw_next"), 61);
        owner.retryTimer.send("", ResourceUtil.getString("aw_code_retry"), 61);
        // On a first send no countdown starts here; only the two timers are sent.
        if (mIsResend) {
            owner.startCountdown();
        }
        ToastUtil.toast(ResourceUtil.getString("aw_verify_is_send"));
    }
}
