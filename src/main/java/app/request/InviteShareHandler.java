/*
 * Forwards a share link fetch to the listener given at construction. Success passes the whole
 * ShareInfoBean, and an error passes the exception message after handleError runs with true.
 */
package app.request;

import com.zalnovio.sdk.bean.ShareInfoBean;
import com.zalnovio.sdk.callback.OnInviteGoResultListener;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import app.ads.InviteLinkCallback;
import base.BaseSubscriber;
import net.ApiException;

/**
 * 拉取分享链接回调类
 */
public final class InviteShareHandler extends BaseSubscriber<ShareInfoBean> {
    public final OnInviteGoResultListener listener;

    /**
     * The InviteLinkCallback is stored as an OnInviteGoResultListener and never null-checked, so a
     * null argument fails at the first result.
     */
    public InviteShareHandler(InviteLinkCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onApiError(ApiException apiException) {
        BaseSubscriber.handleError(apiException, true);
        listener.onError(apiException.getMessage());
    }

    @Override
    public final void onNext(ShareInfoBean bean) {
        ProgressDialogUtil.getInstance().close();
        listener.onSuccess(bean);
    }
}
