/*
 * Performs an email and password login as a Runnable so that callers can post it. run builds token
 * parameters tagged LOGIN_EMAIL and sends getLoginResult. On a response it closes the progress
 * dialog, sets the reload type and passes the user data to LoginHelper.handleLoginSuccess.
 */
package app.ads;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import app.request.ApiClient;
import base.BaseSubscriber;
import net.ApiException;
import app.rx.RxSchedulers;

import java.util.HashMap;

public final class EmailLoginTask implements Runnable {

    public final String account;
    public final String password;
    public final String loginType;
    public final boolean isReLogin;

    public EmailLoginTask(
            String accountStr,
            String passwordStr,
            boolean reLogin
    ) {
        this.account = accountStr;
        this.password = passwordStr;
        // The login type is fixed; only the account, the password and the reLogin flag vary.
        this.loginType = "LOGIN_EMAIL";
        this.isReLogin = reLogin;
    }

    @Override
    public final void run() {
        HashMap<String, Object> postMap =
                LoginHelper.buildTokenParams(this.account, this.password, this.loginType);

        ApiClient.getPrimaryService()
                .getLoginResult(postMap)
                .compose(RxSchedulers.io())
                .compose(RxSchedulers.main())
                .subscribe(new BaseSubscriber<LoginResultBean>() {

                    @Override
                    public final void onNext(LoginResultBean result) {
                        ProgressDialogUtil.getInstance().close();
                        // A null response only shows a toast, and handleLoginSuccess is not
                        // called.
                        if (result == null) {
                            ToastUtil.toast(ResourceUtil.getString("aw_user_data_is_empty"));
                        } else {
                            // Reload type 1 marks a normal login. It becomes 2 only when a stored
                            // user exists, the stored account matches and isReLogin is set, for
                            // example when the switch dialog confirms the stored email account.
                            result.data.reloadType = "1";
                            LoginResultBean.DataBean sdkUserInfo = SPUtils.getUserInfo();
                            if (sdkUserInfo != null) {
                                // 同一账号重新登录
                                if (result.data.account.equals(sdkUserInfo.account) && isReLogin) {
                                    result.data.reloadType = "2";
                                }
                            }

                            LoginHelper.handleLoginSuccess(result.data);
                        }
                    }

                    @Override
                    public final void onError(ApiException e) {
                        handleError(e, true);
                        ToastUtil.toast(e.getMessage());
                    }
                });
    }
}
