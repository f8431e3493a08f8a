/*
 * Shows the email-code dialog for unbinding the signed-in user's email, opening straight at the
 * code step for the stored address. A code is requested on open and on tv_send through
 * AdReporter.sendVerifyCode, with EmailCodeSubscriber given this instance. A complete, well-formed
 * code is passed to AccountBinder.unbindAccount. The user comes from SPUtils, and without one the
 * flow goes back to login instead.
 */
package app.account.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.ui.view.verifycode.IPhoneCode;
import com.zalnovio.sdk.ui.view.verifycode.PhoneCode;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;
import com.zalnovio.sdk.util.ToastUtil;

import app.ads.AccountBinder;
import app.ads.LoginController;
import app.base.CustomDialog;
import app.request.AdReporter;

public final class EmailUnbindDialog {
    /**
     * Static, so each show dismisses the previously shown unbind dialog before it replaces the
     * field.
     */
    public static CustomDialog dialog;
    /**
     * Read once per show; every later send and the unbind use the address taken from it.
     */
    public LoginResultBean.DataBean userInfo;
    public ImageView backButton;
    public LinearLayout firstStepLayout;
    public RelativeLayout secondStepLayout;
    public TextView phoneNumText;
    public TextView sendReceiverText;
    public TextView emailTitleText;
    public PhoneCode verifyCodeInput;

    public SendVerifyCodeUtil nextSendCode;
    public SendVerifyCodeUtil resendCode;

    /**
     * Posted to the main looper so the dialog is built on the UI thread.
     */
    public static void showAsync(Activity activity) {
        MainLooper.getInstance().post(() -> new EmailUnbindDialog().show(activity));
    }

    public final void show(Activity activity) {
        if (dialog != null) {
            dialog.dismiss();
        }
        userInfo = SPUtils.getUserInfo();
        // Without a stored user, a toast is shown and the flow returns to login, and no dialog is
        // built.
        if (userInfo == null) {
            ToastUtil.toast(ResourceUtil.getString("aw_no_login"));
            LoginController.logOutToLogin();
            return;
        }
        int styleId = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_email_add", EmailUnbindDialog.class.getName())
                .setWidth(320);
        // The style is set on the builder field before build() so the dialog is created with it.
        builder.style = styleId;
        // Only back and tv_send get listeners here; back dismisses rather than cancels, and no
        // cancel listener is set.
        dialog = builder
                .addClickListener(ResourceUtil.getId(activity, "iv_back"), this::onCloseClick)
                .addClickListener(ResourceUtil.getId(activity, "tv_send"), this::onSendCodeClick)
                .build();
        dialog.show();

        EditText emailIpt = dialog.findViewById(ResourceUtil.getId(activity, "et_email"));
        TextView nextSend = dialog.findViewById(ResourceUtil.getId(activity, "tv_next"));
        // tv_next sits in the first step, which is hidden below; only tv_send stays reachable.
        nextSendCode = new SendVerifyCodeUtil(nextSend);
        TextView resend = dialog.findViewById(ResourceUtil.getId(activity, "tv_send"));
        resendCode = new SendVerifyCodeUtil(resend);

        this.phoneNumText = dialog.findViewById(ResourceUtil.getId(activity, "tv_phone_num"));
        emailTitleText = dialog.findViewById(ResourceUtil.getId(activity, "tv_email_bind_title"));
        backButton = dialog.findViewById(ResourceUtil.getId(activity, "iv_back"));
        backButton.setVisibility(View.VISIBLE);
        sendReceiverText = dialog.findViewById(ResourceUtil.getId(activity, "tv_send_receiver"));
        firstStepLayout = dialog.findViewById(ResourceUtil.getId(activity, "ll_first"));
        secondStepLayout = dialog.findViewById(ResourceUtil.getId(activity, "rl_second"));
        verifyCodeInput = dialog.findViewById(ResourceUtil.getId(activity, "et_code"));

        // This branch opens the dialog directly at the code-entry step. The first step and the
        // title are hidden.
        if (backButton != null) {
            emailTitleText.setVisibility(View.GONE);
            if (secondStepLayout != null) secondStepLayout.setVisibility(View.VISIBLE);
            if (firstStepLayout != null) firstStepLayout.setVisibility(View.GONE);

            if (phoneNumText != null) {
                phoneNumText.setVisibility(View.VISIBLE);
                // Assumes the stored user has an email object; the address is read from it here
                // and in every check below.
                sendReceiverText.setText(ResourceUtil.getString("aw_email_send_to") + " " + userInfo.email.address);
            }

            // Clears any code left from an earlier entry so a stale value does not trigger
            // completion.
            if (verifyCodeInput.editText.getText() != null) {
                verifyCodeInput.setText("");
            }
        }
        // A code is requested as soon as the dialog opens, but only if the stored address passes
        // checkEmail.
        if (Kits.checkEmail(userInfo.email.address)) {
            // If the address fails checkEmail, no code is sent and nothing is shown to the user.
            AdReporter.sendVerifyCode(userInfo.email.address, new EmailCodeSubscriber(this));
        }

        // Completion handling re-checks the address and the code format before anything is sent.
        verifyCodeInput.setOnVCodeCompleteListener(new IPhoneCode.OnVCodeInputListener() {
            @Override
            public void vCodeIncomplete(String code) {
                // 输入未完成
            }

            @Override
            public void vCodeComplete(String code) {
                // 输入完成
                if (!Kits.checkEmail(userInfo.email.address)) {
                    return;
                }
                // A code that fails checkVerifyCode is ignored without a message.
                if (Kits.checkVerifyCode(code)) {
                    // Fast repeated completions are dropped and only logged, so one entry triggers
                    // at most one unbind request.
                    if (!ClickUtils.isFastClick()) {
                        // LoginTypeApi.EMAIL is the same code that UnbindDialog uses for email, so
                        // a valid code completes the email unbind.
                        AccountBinder.unbindAccount(Constants.LoginTypeApi.EMAIL, userInfo.email.address, code);
                    } else {
                        LogTool.e("登录防爆点击");
                    }
                }
            }
        });
    }

    /**
     * The tv_send button requests a code through the same path as the automatic send on open.
     */
    private void onSendCodeClick(View v) {
        if (Kits.checkEmail(userInfo.email.address)) {
            AdReporter.sendVerifyCode(userInfo.email.address, new EmailCodeSubscriber(this));
        }
    }

    // 关闭弹窗
    private void onCloseClick(View view) {
        // The null check covers a close that arrives after the static field has been cleared or
        // never set.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
