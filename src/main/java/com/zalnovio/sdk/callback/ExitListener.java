/*
 * Two-outcome callback with no arguments: one method for cancel, one for success.
 */
package com.zalnovio.sdk.callback;

public interface ExitListener {
    void onCancel();

    void onSuccess();
}
