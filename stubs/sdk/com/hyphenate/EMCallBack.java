/*
 * Stand-in for the Hyphenate IM SDK's EMCallBack (the SDK is an AAR that cannot be had here).
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
