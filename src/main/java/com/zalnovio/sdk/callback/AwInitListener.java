/*
 * Callback for SDK start-up: success carries a channel id, failure a message.
 */
package com.zalnovio.sdk.callback;

public interface AwInitListener {
    void initSDKSuccess(String channelId);

    void initSDKFailed(String msg);
}
