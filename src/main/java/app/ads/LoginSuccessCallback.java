package app.ads;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ToastUtil;
import base.BaseSubscriber;
import api.ApiResponse;
import net.ApiException;

/**
 * Shared result handler for channel logins. It closes the progress dialog and always marks the
 * login as fresh with reloadType "1".
 */
public final class LoginSuccessCallback extends BaseSubscriber {

    @Override
    public final void onNext(ApiResponse apiResponse) {
        LoginResultBean data = (LoginResultBean) apiResponse;
        ProgressDialogUtil.getInstance().close();
        data.data.reloadType = "1";
        LoginHelper.handleLoginSuccess(data.data);
    }

    @Override
    public final void onError(ApiException e) {
        handleError(e, true);
        ToastUtil.toast(e.getMessage());
    }
}
