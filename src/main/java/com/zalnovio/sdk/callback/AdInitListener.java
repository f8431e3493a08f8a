/*
 * Single-method callback for reporting successful ad initialization to the implementer.
 */
package com.zalnovio.sdk.callback;

public interface AdInitListener {
    void initAdSuccess();
}
