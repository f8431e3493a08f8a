/*
 * Relays a game user data fetch to the static AwInSDK.gameUserDataCallback. Success passes
 * bean.data as JSON, and failure passes the exception message.
 */
package app.request;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.SocketToHttpBackBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import base.BaseSubscriber;
import net.ApiException;

public final class GameUserDataHandler extends BaseSubscriber<SocketToHttpBackBean> {

    public GameUserDataHandler() {
    }

    @Override
    public final void onNext(SocketToHttpBackBean bean) {
        ProgressDialogUtil.getInstance().close();
        if (AwInSDK.gameUserDataCallback != null) {
            AwInSDK.gameUserDataCallback.onSuccess(FastJsonUtils.toJson(bean.data));
        }
    }


    @Override
    public final void onApiError(ApiException apiException) {
        // handleError runs with false before the callback, and a null callback leaves handleError
        // as the only effect of the error.
        BaseSubscriber.handleError(apiException, false);
        if (AwInSDK.gameUserDataCallback != null) {
            AwInSDK.gameUserDataCallback.onFailed(apiException.getMessage());
        }
    }

}
