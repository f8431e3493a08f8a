/*
 * Single-method callback that receives a deep-link id string as its result.
 */
package com.zalnovio.sdk.callback;

public interface DeepLinkIdCallback {
    void onResult(String deepLinkId);
}
