/*
 * Invite result callback: a ShareInfoBean on success or a message on error.
 */
package com.zalnovio.sdk.callback;

import com.zalnovio.sdk.bean.ShareInfoBean;

public interface OnInviteGoResultListener {
    void onError(String msg);

    void onSuccess(ShareInfoBean bean);
}
