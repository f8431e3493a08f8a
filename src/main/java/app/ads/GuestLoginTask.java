/*
 * Sends the guest login request with empty credentials through the primary API service, applying
 * the shared scheduler and result transformers before subscribing. Success closes the progress
 * dialog and passes the user on to LoginHelper. Failure goes to the shared error handler and then
 * to QuickLoginRegainDialog with the error message.
 */
package app.ads;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import app.account.dialog.QuickLoginRegainDialog;
import app.request.ApiClient;
import app.rx.RxSchedulers;
import base.BaseSubscriber;
import net.ApiException;

/**
 * Guest login by device. A failure offers a retry.
 */
public final class GuestLoginTask implements Runnable {

    @Override
    public void run() {
        BaseSubscriber<LoginResultBean> subscriber = new BaseSubscriber<LoginResultBean>() {
            @Override
            public void onNext(LoginResultBean result) {
                ProgressDialogUtil.getInstance().close();
                // The reload type is set on the user before handleLoginSuccess receives it.
                result.data.reloadType = "1";
                LoginHelper.handleLoginSuccess(result.data);
            }

            @Override
            public void onError(ApiException e) {
                BaseSubscriber.handleError(e, false);
                QuickLoginRegainDialog.launch(e.getMessage());
            }
        };
        ApiClient.getPrimaryService().getLoginResult(LoginHelper.buildLoginParams("", "", Constants.LoginType.LOGIN_VISITOR))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(subscriber);
    }
}
