/*
 * Handles the bind-info response sent from the account screen's bind entry: on success it closes
 * the progress dialog and opens BindListDialog with the returned data, and errors go to the shared
 * handler.
 */
package app.account.dialog;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import base.BaseSubscriber;
import net.ApiException;

public final class BindListSubscriber extends BaseSubscriber<BindListBean> {
    @Override
    public final void onNext(BindListBean bean) {
        ProgressDialogUtil.getInstance().close();
        new BindListDialog().show(AwInSDK.mActivity, bean.data);
    }

    @Override
    public final void onError(ApiException e) {
        // The false flag is passed through to handleError as given.
        BaseSubscriber.handleError(e, false);
    }
}
