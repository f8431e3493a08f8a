/*
 * Runs an email login with a captcha. It builds signed login parameters through LoginHelper, sends
 * them to the primary API service, and passes a non-null result to LoginHelper.handleLoginSuccess.
 * A null result only closes the progress dialog and shows a toast.
 */
package app.ads;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import java.util.HashMap;

import base.BaseSubscriber;
import app.request.ApiClient;
import app.rx.RxSchedulers;

/**
 * 邮箱登录任务
 */
public final class EmailLoginRequest implements Runnable {
    public final String account;
    public final String captcha;
    public final String loginType;
    public final boolean isReload;

    public EmailLoginRequest(String account, String captcha) {
        this.account = account;
        this.captcha = captcha;
        this.loginType = "LOGIN_EMAIL";
        this.isReload = false;
    }

    @Override
    public final void run() {
        // The account is sent as the session_id field, and the captcha is added only when it is
        // non-empty; buildLoginParams computes the signature after every field is in place.
        HashMap<String, Object> params = LoginHelper.buildLoginParams(account, captcha, loginType);
        BaseSubscriber<LoginResultBean> subscriber = new BaseSubscriber<LoginResultBean>() {
            @Override
            public final void onNext(LoginResultBean result) {
                // The progress dialog is closed first, so it disappears on both the empty and the
                // success path.
                ProgressDialogUtil.getInstance().close();
                if (result == null) {
                    ToastUtil.toast(ResourceUtil.getString("aw_user_data_is_empty"));
                } else {
                    // Reload type "1" is the default for this login; the stored user is read only
                    // to compare accounts, and result.data.account must be non-null for the equals
                    // call.
                    result.data.reloadType = "1";
                    LoginResultBean.DataBean local = SPUtils.getUserInfo();
                    if (local != null && result.data.account.equals(local.account)) {
                        if (isReload) {
                            result.data.reloadType = "2";
                        }
                    }
                    LoginHelper.handleLoginSuccess(result.data);
                }
            }
        };
        ApiClient.getPrimaryService().getLoginResult(params).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribe(subscriber);
    }
}
