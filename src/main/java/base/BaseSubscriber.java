/*
 * Base for request subscribers: every failure is turned into an ApiException before it reaches the
 * hooks that subclasses override. handleError is static, so other code can apply the same dialog,
 * toast and 401 handling.
 */
package base;

import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ToastUtil;

import api.ApiResponse;
import app.ads.LoginController;
import io.reactivex.subscribers.DisposableSubscriber;
import net.ApiException;

/**
 * Every failure arrives as an ApiException at onError(ApiException), which hands it on to
 * onApiError(ApiException); subclasses override either. The default closes the progress dialog
 * and toasts the message; code 401 (the token has expired) also logs out to the login chooser.
 */
public abstract class BaseSubscriber<T extends ApiResponse> extends DisposableSubscriber<T> {

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        // Any other Throwable becomes code -1 with its message, so it is toasted but never
        // triggers the 401 logout.
        onError(e instanceof ApiException ? (ApiException) e : new ApiException(-1, e.getMessage()));
    }

    public void onError(ApiException e) {
        onApiError(e);
    }

    public void onApiError(ApiException e) {
        handleError(e, true);
    }

    @Override
    public void onComplete() {
    }

    /**
     * show only decides the toast; the dialog closes, and code 401 logs out, either way.
     */
    public static void handleError(ApiException e, boolean show) {
        ProgressDialogUtil.getInstance().close();
        if (show) {
            ToastUtil.toast(e.getMessage());
        }
        if (e.code == 401) {
            LoginController.logOutToLogin();
        }
    }
}
