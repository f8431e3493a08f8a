package app.ads;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import api.ApiResponse;
import base.BaseSubscriber;
import notifier.AdInitNotifier;
import net.ApiException;

public final class LoginSubscriber extends BaseSubscriber {
    @Override
    public final void onNext(ApiResponse response) {
        LoginResultBean result = (LoginResultBean) response;
        ProgressDialogUtil.getInstance().close();
        LoginResultBean.DataBean data = result.data;
        LoginController.onLoginSuccess(data);
        AdInitNotifier.notifyUserInfo(data, 0);
        EventReporter.reportLogin(data);
    }

    @Override
    public final void onError(ApiException e) {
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
        int i = e.code;
        if (i == 410) return;
        if (i == 401) return;
        if (LoginController.isAutoLoginEnabled) {
            LoginHelper.showLoadingAndRelogin();
        } else {
            LoginController.showLoginDialog(AwInSDK.mActivity);
        }
    }
}
