/*
 * Handles the response to the email verification code request for EmailUnbindDialog. On success it
 * closes the progress dialog, starts both of the owner's send-code controls with the same value,
 * and shows a toast. Errors use BaseSubscriber's default handling.
 */
package app.account.dialog;

import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

import api.ApiResponse;
import base.BaseSubscriber;

/**
 * 请求发送邮箱验证码
 */
public final class EmailCodeSubscriber extends BaseSubscriber<ApiResponse> {
    public final EmailUnbindDialog owner;

    public EmailCodeSubscriber(EmailUnbindDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onNext(ApiResponse bean) {
        ProgressDialogUtil.getInstance().close();
        // Both controls receive 61 so the Next and Retry buttons count in step.
        owner.nextSendCode.send("", ResourceUtil.getString("aw_next"), 61);
        owner.resendCode.send("", ResourceUtil.getString("aw_code_retry"), 61);
        ToastUtil.toast(ResourceUtil.getString("aw_verify_is_send"));
    }

}
