/*
 * Runs the two-step email-code dialog. show builds the dialog and wires its buttons. onNextClick
 * checks the address, switches to the code step and requests a code. When the code input
 * completes, it hands the stored address and the code to the onCode action the caller chose. The
 * static dialog field holds the latest instance, so opening a new one dismisses the previous one.
 */
package app.account.dialog;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.ui.view.verifycode.IPhoneCode;
import com.zalnovio.sdk.ui.view.verifycode.PhoneCode;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;
import com.zalnovio.sdk.util.ToastUtil;

import java.util.function.BiConsumer;

import app.ads.AccountBinder;
import app.ads.EmailLoginRequest;
import app.ads.LoginController;
import app.base.CustomDialog;
import app.request.AdReporter;

/**
 * Email by mailed code, in two steps: the address, then the code. The code logs in, saves a guest's
 * progress, or (EmailBindHelper) binds the email. The owner dialog is hidden meanwhile and comes
 * back when this one is cancelled.
 */
public final class EmailLoginDialog {
    /**
     * The one shown, for LogoutHelper to close when its flow is done.
     */
    public static CustomDialog dialog;
    /**
     * Rebuilt on every show, over tv_next and tv_send.
     */
    public SendVerifyCodeUtil nextTimer;
    public SendVerifyCodeUtil retryTimer;

    private Activity activity;
    private CustomDialog owner;
    private boolean login;
    private BiConsumer<String, String> onCode;
    private LinearLayout firstStep;
    private RelativeLayout secondStep;
    private TextView receiverText;
    private PhoneCode codeInput;
    /**
     * Null until onNextClick accepts an address; both sendCode and the completion callback read
     * it.
     */
    private String email;

    public static void showEmailLogin(Activity activity, CustomDialog owner) {
        showEmailLoginForProgress(activity, owner, false);
    }

    /**
     * With progress, a finished code saves the guest's progress under the aw_save_progress title,
     * and login stays off. Otherwise it shows the progress spinner and posts an EmailLoginRequest
     * to the main looper.
     */
    public static void showEmailLoginForProgress(Activity activity, CustomDialog owner, boolean progress) {
        if (progress) {
            new EmailLoginDialog().show(activity, owner, "aw_save_progress", false,
                    (email, code) -> AccountBinder.saveProgress(email, code, Constants.LoginType.LOGIN_EMAIL));
        } else {
            new EmailLoginDialog().show(activity, owner, "aw_email_login", true, (email, code) -> {
                ProgressDialogUtil.getInstance().show();
                MainLooper.getInstance().post(new EmailLoginRequest(email, code));
            });
        }
    }

    final void show(Activity activity, CustomDialog owner, String title, boolean login, BiConsumer<String, String> onCode) {
        // Dismisses whichever instance was shown last; the static field then points to this one.
        if (dialog != null) dialog.dismiss();
        this.activity = activity;
        this.owner = owner;
        this.login = login;
        this.onCode = onCode;
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_email_add", EmailLoginDialog.class.getName())
                .setWidth(320);
        builder.style = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        // Back calls cancel rather than dismiss, so the cancel listener set below runs onCancel.
        dialog = builder
                .addClickListener(ResourceUtil.getId(activity, "iv_back"), v -> dialog.cancel())
                .addClickListener(ResourceUtil.getId(activity, "tv_next"), this::onNextClick)
                .addClickListener(ResourceUtil.getId(activity, "tv_send"), v -> sendCode(true))
                .build();
        dialog.setOnCancelListener(d -> onCancel());
        // The owner is hidden rather than dismissed, so onCancel can show it again.
        if (owner != null) owner.hide();
        dialog.show();

        TextView titleText = dialog.findViewById(ResourceUtil.getId(activity, "tv_email_bind_title"));
        titleText.setText(ResourceUtil.getString(title));
        nextTimer = new SendVerifyCodeUtil(dialog.findViewById(ResourceUtil.getId(activity, "tv_next")));
        retryTimer = new SendVerifyCodeUtil(dialog.findViewById(ResourceUtil.getId(activity, "tv_send")));
        firstStep = dialog.findViewById(ResourceUtil.getId(activity, "ll_first"));
        secondStep = dialog.findViewById(ResourceUtil.getId(activity, "rl_second"));
        receiverText = dialog.findViewById(ResourceUtil.getId(activity, "tv_send_receiver"));
        codeInput = dialog.findViewById(ResourceUtil.getId(activity, "et_code"));
        codeInput.setOnVCodeCompleteListener(new IPhoneCode.OnVCodeInputListener() {
            @Override
            public void vCodeIncomplete(String code) {
            }

            @Override
            public void vCodeComplete(String code) {
                // Reads the email field when the code completes, which is the address accepted by
                // the last Next.
                onCode.accept(email, code);
            }
        });
    }

    private void onNextClick(View view) {
        EditText emailInput = dialog.findViewById(ResourceUtil.getId(activity, "et_email"));
        String input = emailInput.getText().toString().trim();
        // An invalid address only shows a toast and leaves the dialog on the first step.
        if (!Kits.checkEmail(input)) {
            ToastUtil.toast(ResourceUtil.getString("aw_email_error"));
            return;
        }
        email = input;
        // The code step is shown first, then the code is requested for the address just stored.
        startCountdown();
        sendCode(false);
    }

    private void sendCode(boolean isResend) {
        // isResend tells the observer whether tv_send or Next made the request; the observer also
        // gets this instance and the dialog.
        AdReporter.sendVerifyCode(email, new VerifyCodeObserver(this, isResend, dialog));
    }

    /**
     * Shows the code step for the address, with the code entry cleared for the new code.
     */
    public void startCountdown() {
        firstStep.setVisibility(View.GONE);
        secondStep.setVisibility(View.VISIBLE);
        receiverText.setText(ResourceUtil.getString("aw_email_send_to") + " " + email);
        // Clearing the entry keeps leftover digits from an earlier code from completing the new
        // one.
        codeInput.setText("");
    }

    /**
     * Back or BACK: the owner comes back; an email login opened without one brings the chooser.
     */
    private void onCancel() {
        // An owner takes precedence over the login flag, so an owned login dialog returns to its
        // owner and not to the chooser.
        if (owner != null) {
            owner.show();
        } else if (login) {
            LoginController.showLoginDialog(activity);
        }
    }
}
