/*
 * Sends a payment report result to the PayReportListener given at construction. Success passes
 * bean.data rather than the whole bean, and an error passes the exception message to onFail after
 * handleError runs with true.
 */
package app.request;

import com.zalnovio.sdk.bean.PayReportBean;
import com.zalnovio.sdk.callback.PayReportListener;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import app.ads.PayReportCallback;
import base.BaseSubscriber;
import net.ApiException;

public final class PayReportHandler extends BaseSubscriber<PayReportBean> {
    public final PayReportListener listener;

    /**
     * Must be non-null, because neither handler method checks it before calling it.
     */
    public PayReportHandler(PayReportCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onApiError(ApiException apiException) {
        BaseSubscriber.handleError(apiException, true);
        listener.onFail(apiException.getMessage());
    }

    @Override
    public final void onNext(PayReportBean bean) {
        ProgressDialogUtil.getInstance().close();
        listener.onSuccess(bean.data);
    }
}
