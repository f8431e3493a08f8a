/*
 * Shared login utilities: building signed request parameters, logging in with a third-party
 * channel token, and the common post-login processing. Channel login and EmailLoginRequest both
 * end in handleLoginSuccess. It logs out the previous account if it differs, schedules
 * PostLoginTask after one second, reports the login, and for a new user sends a registration event
 * to each enabled analytics provider.
 */
package app.ads;

import android.os.Bundle;
import android.os.Handler;

import cn.thinkingdata.analytics.TDAnalytics;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.facebook.login.LoginManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.facebook.FacebookLogin;
import app.google.FirebaseTracker;
import app.google.GoogleLoginHelper;
import base.BaseSubscriber;
import app.request.ApiClient;
import net.ApiException;
import app.rx.RxSchedulers;
import app.appsflyer.AppsFlyerTracker;

public final class LoginHelper {
    public static void showLoadingAndRelogin() {
        // The progress dialog is shown here and closed by whatever handles the guest login result.
        ProgressDialogUtil.getInstance().show();
        MainLooper.getInstance().post(new GuestLoginTask());
    }

    public static void loginByChannel(String loginType, String token) {
        ProgressDialogUtil.getInstance().show();
        // The third-party token goes in as session_id, and the empty captcha is left out by
        // buildLoginParams.
        HashMap<String, Object> params = buildLoginParams(token, "", loginType);
        BaseSubscriber<LoginResultBean> subscriber = new BaseSubscriber<LoginResultBean>() {
            @Override
            public final void onError(ApiException e) {
                // After the shared error handling, the provider session is signed out, so a failed
                // server login does not leave Facebook or Google signed in.
                BaseSubscriber.handleError(e, true);
                // 取消授权
                switch (loginType) {
                    case "LOGIN_FACEBOOK":
                        if (FacebookLogin.enabled) {
                            LoginManager.getInstance().logOut();
                        }
                        break;
                    case "LOGIN_GOOGLE":
                        GoogleLoginHelper.signOut();
                        break;
                }
            }

            @Override
            public final void onNext(LoginResultBean result) {
                ProgressDialogUtil.getInstance().close();
                // Reload type "1" marks this as a fresh login before the common handling.
                result.data.reloadType = "1";
                handleLoginSuccess(result.data);
            }
        };
        ApiClient.getPrimaryService().channelLogin(params).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribe(subscriber);
    }

    public static void handleLoginSuccess(LoginResultBean.DataBean user) {
        LoginResultBean.DataBean local = SPUtils.getUserInfo();
        // A different stored account is logged out as SWITCH_ACCOUNT without reopening the login
        // dialog, before any new data is handled.
        if (local != null && !user.account.equals(SPUtils.getUserInfo().account)) {
            LoginController.logOut(Constants.LogoutType.SWITCH_ACCOUNT, false);
        }
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one; PostLoginTask then runs 1000 ms later on that thread.
        new Handler().postDelayed(new PostLoginTask(user), 1000L);
        // 上报登录事件
        EventReporter.reportLogin(user);
        // Each provider below is checked separately, so a disabled one does not stop the others
        // from receiving the registration.
        if (user.new_game_user == 1) {
            LogTool.w("");
            // 上报注册事件
            EventReporter.initOnce();
            // ThinkingData
            if (ThinkingAnalyticsState.analyticsDisabled) {
                LogTool.d("上报失败，ThinkingData未启用或未导入TDAnalytics依赖库");
            } else {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("accountid", user.account);
                    properties.put("register_type", user.type);
                    TDAnalytics.track("te_mobile_reg", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Adjust
            AdjustTracker.trackEvent(AdjustTracker.registerEventName, null);
            // Firebase
            if (FirebaseTracker.analytics != null) {
                Bundle param = new Bundle();
                param.putString("uid", user.account);
                param.putString("registerType", user.type);
                FirebaseTracker.analytics.logEvent("sign_up", param);
            }
            // AF注册上报
            if (AppsFlyerTracker.disabled) {
                LogTool.d("注册上报失败，AF未启用");
            } else {
                HashMap<String, Object> eventValue = new HashMap<>();
                eventValue.put("af_registration_method", user.type);
                eventValue.put("af_customer_user_id", user.account);
                AppsFlyerTracker.trackEvent("af_complete_registration", eventValue);
            }
        }
    }

    /**
     * Empty arguments are left out, and the signature is added last over the key-sorted map plus
     * APP_KEY. Example: token "a@b", captcha "", type "LOGIN_EMAIL" adds login_type and
     * session_id, skips captcha, then signs.
     */
    public static HashMap<String, Object> buildLoginParams(String token, String captcha, String loginType) {
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        if (!Kits.Empty.check(loginType)) {
            params.put("login_type", loginType);
        }
        if (!Kits.Empty.check(captcha)) {
            params.put("captcha", captcha);
        }
        if (!Kits.Empty.check(token)) {
            params.put("session_id", token);
        }
        params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
        return params;
    }

    public static HashMap<String, Object> buildTokenParams(String token, String captcha, String loginType) {
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        if (!Kits.Empty.check(loginType)) {
            params.put("login_type", loginType);
        }
        if (!Kits.Empty.check(captcha)) {
            params.put("captcha", captcha);
        }
        if (!Kits.Empty.check(token)) {
            params.put("session_id", token);
        }
        // Needs a stored user; its token is added before signing so the signature covers it.
        params.put("token", SPUtils.getUserInfo().token);
        params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
        return params;
    }
}
