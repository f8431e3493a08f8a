/*
 * Result callback delivering a JSON string on success or a message on failure.
 */
package com.zalnovio.sdk.callback;

public interface GameDataCallback {
    void onSuccess(String json);

    void onFailed(String msg);
}
