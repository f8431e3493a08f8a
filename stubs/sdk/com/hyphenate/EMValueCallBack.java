/*
 * Stand-in for the Hyphenate IM SDK's EMValueCallBack (the SDK is an AAR that cannot be had here).
 */
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
