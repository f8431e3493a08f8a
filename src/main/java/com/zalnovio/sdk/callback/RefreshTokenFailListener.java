/*
 * No-argument callback the implementer receives when a token refresh fails.
 */
package com.zalnovio.sdk.callback;

public interface RefreshTokenFailListener {
    void onFail();
}
