package app.request;

import com.zalnovio.sdk.bean.PayReportBean;
import com.zalnovio.sdk.callback.PayReportListener;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import app.ads.PayReportCallback;
import api.ApiResponse;
import base.BaseSubscriber;
import net.ApiException;

public final class PayReportHandler extends BaseSubscriber {
    /**
     * Never null-checked. The success and failure paths both call it directly.
     */
    public final PayReportListener listener;

    public PayReportHandler(PayReportCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onApiError(ApiException apiException) {
        // This runs after handleError, so onFail gets the exception message after the shared
        // handling.
        BaseSubscriber.handleError(apiException, true);
        listener.onFail(apiException.getMessage());
    }

    @Override
    public final void onNext(Object obj) {
        // Only bean.data reaches the listener. A null response throws NullPointerException before
        // the listener runs.
        PayReportBean bean = (PayReportBean) obj;
        ProgressDialogUtil.getInstance().close();
        listener.onSuccess(bean.data);
    }

    @Override
    public final void onNext(ApiResponse response) {
        PayReportBean bean = (PayReportBean) response;
        ProgressDialogUtil.getInstance().close();
        listener.onSuccess(bean.data);
    }
}
