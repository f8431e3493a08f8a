/*
 * Passes the result of an email verification-code request to AwInSDK.emailVerifyCodeCallback:
 * success closes the progress dialog and calls onSuccess, and an error goes through
 * BaseSubscriber.handleError and then onFail with its message.
 */
package app.ads;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import api.ApiResponse;
import base.BaseSubscriber;
import net.ApiException;

public final class EmailVerifySubscriber extends BaseSubscriber<ApiResponse> {

    @Override
    public void onNext(ApiResponse response) {
        ProgressDialogUtil.getInstance().close();
        AwInSDK.emailVerifyCodeCallback.onSuccess();
    }

    @Override
    public void onError(ApiException ex) {
        BaseSubscriber.handleError(ex, true);
        AwInSDK.emailVerifyCodeCallback.onFail(ex.getMessage());
    }
}
