/*
 * Single-method callback that receives local price results as a JSON string.
 */
package com.zalnovio.sdk.callback;

public interface InquireListener {
    void localPriceResult(String json);
}
