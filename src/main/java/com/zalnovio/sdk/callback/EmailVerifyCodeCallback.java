/*
 * Success or failure callback for an email verification code request; failure gets a message.
 */
package com.zalnovio.sdk.callback;

public interface EmailVerifyCodeCallback {
    void onSuccess();

    void onFail(String msg);
}
