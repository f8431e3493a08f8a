/*
 * Share outcome callback: success passes a link, error passes a message.
 */
package com.zalnovio.sdk.callback;

public interface FacebookShareCallback {
    void onFacebookShareSuccess(String link);

    void onFacebookShareError(String msg);
}
