/*
 * Payment outcome callback; success and failure carry both order ids and the pay type, while
 * cancel carries only the cp order id.
 */
package com.zalnovio.sdk.callback;

public interface PayListener {
    void onPaySuccess(String cpOrderId, String sdkOrderId, String payType);

    void onPayFail(String cpOrderId, String sdkOrderId, String payType, String errMsg);

    void onPayCancel(String cpOrderId);
}
