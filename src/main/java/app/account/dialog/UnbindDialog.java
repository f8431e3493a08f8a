/*
 * Asks the user to confirm unbinding one login provider and then starts the unbind for the
 * provider chosen by type. show builds the dialog with cancel and OK actions, recording a local
 * event for the show, cancel and each provider. On OK the stored user info is read again. The
 * unbind is refused with a toast when that provider's bind flag is 0, and otherwise the provider's
 * unbind call is made. Every path through OK either returns early after dismissing or dismisses at
 * the end; the one exception is missing user info, which only goes to login.
 */
package app.account.dialog;

import android.app.Activity;
import android.view.View;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import app.ads.LocalEventRecorder;
import app.ads.LoginController;
import app.base.CustomDialog;
import app.facebook.FacebookLogin;
import app.google.GoogleLogin;
import app.google.GoogleLoginHelper;
import app.vk.VkLogin;

/**
 * 解除绑定提示
 */
public final class UnbindDialog {
    public CustomDialog dialog;

    public static void showAsync(Activity activity, int type) {
        // Posts to the main looper with a new instance per call, so type is fixed for that
        // dialog's lifetime.
        MainLooper.getInstance().post(() -> new UnbindDialog().show(activity, type));
    }

    public final void show(Activity activity, final int type) {
        // Closes a dialog this instance showed earlier before replacing the field with a new one.
        dismiss();
        LocalEventRecorder.recordLocalEvent("app_unbind_account_tip_show");
        int styleId = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_unbind_tip", UnbindDialog.class.getName())
                .setWidth(320);
        builder.style = styleId;
        dialog = builder
                .addClickListener(ResourceUtil.getId(activity, "tv_cancel"), v -> {
                    LocalEventRecorder.recordLocalEvent("app_unbind_account_cancel");
                    dismiss();
                })
                .addClickListener(ResourceUtil.getId(activity, "tv_ok"), v -> {
                    // User info is read at click time, not when the dialog opened, so a logout in
                    // between is caught here.
                    LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
                    if (userInfo == null) {
                        // This branch returns without dismissing the dialog; it relies on the
                        // logout flow.
                        ToastUtil.toast(ResourceUtil.getString("aw_no_login"));
                        LoginController.logOutToLogin();
                        return;
                    }
                    LocalEventRecorder.recordLocalEvent("app_unbind_account_yes");
                    switch (type) {
                        case Constants.LoginTypeApi.FACEBOOK:   // facebook
                            // Each case follows the same pattern: a bind flag of 0 means nothing
                            // to unbind, so it toasts the error, dismisses and returns before any
                            // event or unbind call.
                            if (userInfo.is_bind_facebook == 0) {
                                ToastUtil.toast(ResourceUtil.getString("aw_unbind_error_tip"));
                                dismiss();
                                return;
                            }
                            LocalEventRecorder.recordLocalEvent("app_unbind_account_facebook");
                            // The Facebook, Google, VK and Google Play unbind calls all receive 2
                            // as given.
                            FacebookLogin.unbind(AwInSDK.mActivity, 2);
                            break;
                        case Constants.LoginTypeApi.GOOGLE: // google
                            if (userInfo.is_bind_google == 0) {
                                ToastUtil.toast(ResourceUtil.getString("aw_unbind_error_tip"));
                                dismiss();
                                return;
                            }
                            LocalEventRecorder.recordLocalEvent("app_unbind_account_google");
                            GoogleLoginHelper.unbind(AwInSDK.mActivity, 2);
                            break;
                        case Constants.LoginTypeApi.EMAIL:
                            if (userInfo.is_bind_email == 0) {
                                ToastUtil.toast(ResourceUtil.getString("aw_unbind_error_tip"));
                                dismiss();
                                return;
                            }
                            LocalEventRecorder.recordLocalEvent("app_unbind_account_email");
                            // Email unbinding needs a verification code, so it continues in
                            // EmailUnbindDialog. That dialog sends the unbind request once a valid
                            // code is entered.
                            EmailUnbindDialog.showAsync(AwInSDK.mActivity);
                            break;
                        case Constants.LoginTypeApi.VK:
                            if (userInfo.is_bind_vk == 0) {
                                ToastUtil.toast(ResourceUtil.getString("aw_unbind_error_tip"));
                                dismiss();
                                return;
                            }
                            LocalEventRecorder.recordLocalEvent("app_unbind_account_vk");
                            VkLogin.unbind(AwInSDK.mActivity, 2);
                            break;
                        case Constants.LoginTypeApi.GOOGLEPLAY:
                            if (userInfo.is_bind_google_play == 0) {
                                ToastUtil.toast(ResourceUtil.getString("aw_unbind_error_tip"));
                                dismiss();
                                return;
                            }
                            LocalEventRecorder.recordLocalEvent("app_unbind_account_google_play");
                            GoogleLogin.unbind(2);
                            break;
                        // An unrecognized type records only the yes event and then falls to the
                        // dismiss below.
                        default:
                            break;
                    }
                    // Reached after any successful case, for example type VK with is_bind_vk = 1
                    // records the VK event, calls VkLogin.unbind, then closes here.
                    dismiss();
                })
                .build();
        dialog.show();
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
