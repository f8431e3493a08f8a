/*
 * Subscriber for a prop exchange request. On success it closes the progress dialog, sends the
 * response data as JSON to AdInitNotifier.notifyExchangeResult, and passes spKey to
 * SPUtils.delayRemove. On an API error it calls BaseSubscriber.handleError with true.
 */
package app.request;

import com.zalnovio.sdk.bean.ExchangeGamePropBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import notifier.AdInitNotifier;
import base.BaseSubscriber;
import net.ApiException;

/**
 * 道具兑换回调
 */
public final class ExchangeGamePropCallback extends BaseSubscriber<ExchangeGamePropBean> {
    public final String spKey;

    public ExchangeGamePropCallback(String spKey) {
        this.spKey = spKey;
    }

    @Override
    public final void onNext(ExchangeGamePropBean exchangeGamePropBean) {
        // A null response is caught by the check below. A response of another type throws
        // ClassCastException.
        ProgressDialogUtil.getInstance().close();
        if (exchangeGamePropBean != null && exchangeGamePropBean.data != null) {
            AdInitNotifier.notifyExchangeResult(FastJsonUtils.toJson(exchangeGamePropBean.data));
        }
        // Runs even when data is absent, so the entry is cleared for any delivered response; an
        // API error skips this and leaves the entry in place.
        SPUtils.delayRemove(spKey);
    }

    @Override
    public final void onApiError(ApiException apiException) {
        BaseSubscriber.handleError(apiException, true);
    }
}
