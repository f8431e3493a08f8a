/*
 * Account callbacks: login success or failure, logout with an int type, and bind results carrying
 * the same login data type.
 */
package com.zalnovio.sdk.callback;

import com.zalnovio.sdk.bean.LoginResultBean;

public interface LoginListener {
    void onLoginSuccess(LoginResultBean.DataBean dataBean);

    void onLoginFail(String errMsg);

    void onLogout(int logoutType);

    void onBindResult(LoginResultBean.DataBean dataBean);
}
