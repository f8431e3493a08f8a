/*
 * Finishes a channel login. It closes the progress dialog, marks the user data as reload type 1
 * and hands it to LoginHelper.handleLoginSuccess; on error it runs handleError and toasts the
 * message.
 */
package app.ads;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ToastUtil;
import base.BaseSubscriber;
import net.ApiException;

public final class LoginSuccessCallback extends BaseSubscriber<LoginResultBean> {

    @Override
    public final void onNext(LoginResultBean result) {
        ProgressDialogUtil.getInstance().close();
        result.data.reloadType = "1";
        LoginHelper.handleLoginSuccess(result.data);
    }

    @Override
    public final void onError(ApiException e) {
        handleError(e, true);
        ToastUtil.toast(e.getMessage());
    }
}
