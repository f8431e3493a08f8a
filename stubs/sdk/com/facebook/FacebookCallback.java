/*
 * Stand-in for the Facebook SDK's FacebookCallback (an AAR): the result of a LoginManager sign-in.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
