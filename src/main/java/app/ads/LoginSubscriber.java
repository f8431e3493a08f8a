/*
 * Handles the result of the token refresh started by LoginController.autoLogin. Success stores the
 * user through onLoginSuccess, notifies AdInitNotifier and reports the login. On failure it either
 * hands off to the refresh-failure listener when IS_TD is set, or falls back to guest re-login or
 * the login dialog.
 */
package app.ads;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import base.BaseSubscriber;
import notifier.AdInitNotifier;
import net.ApiException;

public final class LoginSubscriber extends BaseSubscriber<LoginResultBean> {
    @Override
    public final void onNext(LoginResultBean result) {
        ProgressDialogUtil.getInstance().close();
        LoginResultBean.DataBean data = result.data;
        LoginController.onLoginSuccess(data);
        AdInitNotifier.notifyUserInfo(data, 0);
        EventReporter.reportLogin(data);
    }

    @Override
    public final void onError(ApiException e) {
        // On this path the shared error handling and the fallback login are both skipped; only the
        // listener is called, on the main looper.
        if (Constants.IS_TD) {
            ProgressDialogUtil.getInstance().close();
            MainLooper.getInstance().post(() -> {
                if (AwInSDK.refreshTokenFailListener != null) {
                    AwInSDK.refreshTokenFailListener.onFail();
                }
            });
            return;
        }
        BaseSubscriber.handleError(e, true);
        int code = e.code;
        // Codes 410 and 401 stop after the shared error handling, with no fallback login.
        if (code == 410) return;
        if (code == 401) return;
        if (LoginController.isAutoLoginEnabled) {
            LoginHelper.showLoadingAndRelogin();
        } else {
            LoginController.showLoginDialog(AwInSDK.mActivity);
        }
    }
}
