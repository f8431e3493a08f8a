/*
 * Completion subscriber for one event report, tied to the spKey given at construction. Both
 * outcomes act on that same key through SPUtils, so the key chooses which entry is cleared or
 * marked.
 */
package app.request;

import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;
import api.ApiResponse;
import base.BaseSubscriber;
import net.ApiException;

/**
 * 事件上报回调：成功时移除缓存，失败时记录失败事件
 */
public final class PendingEventCallback extends BaseSubscriber<ApiResponse> {
    public final String spKey;

    public PendingEventCallback(String spKey) {
        this.spKey = spKey;
    }

    @Override
    public final void onNext(ApiResponse apiResponse) {
        ProgressDialogUtil.getInstance().close();
        SPUtils.delayRemove(spKey);
    }

    @Override
    public final void onApiError(ApiException apiException) {
        // The failure is recorded for the key whatever kind of ApiException arrived.
        BaseSubscriber.handleError(apiException, false);
        SPUtils.saveFailEvent(spKey);
    }
}
