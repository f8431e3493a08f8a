/*
 * Starts and completes the linking of third-party and email sign-ins to the signed-in account, and
 * handles unlinking and the save-progress flow. bindAccount runs on the main looper and checks the
 * stored user record's bind flag for the chosen provider. If that provider is already bound it
 * toasts; otherwise it records a local event and opens that provider's sign-in.
 * bindAccountBySession, unbindAccount and saveProgress each show a progress dialog and post a
 * parameter map signed with an MD5 of its sorted entries plus Constants.APP_KEY. On success they
 * rewrite the stored user record through SPUtils.saveUserInfo and tell the shared static
 * loginCallback.
 */
package app.ads;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.facebook.login.LoginManager;

import app.account.dialog.EmailBindHelper;
import app.facebook.FacebookLogin;
import app.google.GoogleLogin;
import app.google.GoogleLoginHelper;
import api.ApiResponse;
import base.BaseSubscriber;
import app.request.ApiClient;
import net.ApiException;
import app.rx.RxSchedulers;
import app.logout.LogoutHelper;
import app.vk.VkLogin;

import java.util.HashMap;

public final class AccountBinder {

    /**
     * Single listener shared by every success path in this class; each caller checks it for null,
     * so success paths still persist data when no listener is set.
     */
    public static volatile LoginCallback loginCallback;

    public static void bindAccount(final int type) {
        // The login check, toasts, dialogs and provider sign-ins all run inside this posted task,
        // so callers on any thread get the UI work on the main looper; the method itself returns
        // before any of it happens.
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // When requireLogin() is true, or no user record is stored, the request is dropped
                // without a toast, unlike the session-based methods below.
                if (LoginController.requireLogin()) return;
                LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
                if (userInfo == null) return;
                // A type matching none of the five cases does nothing.
                switch (type) {
                    case Constants.LoginTypeApi.FACEBOOK:
                        // A flag of 1 means this provider is already linked; the float-ball web
                        // view is reloaded instead of starting a sign-in.
                        if (userInfo.is_bind_facebook == 1) {
                            ToastUtil.toast(ResourceUtil.getString("aw_bind_already"));
                            FloatBallHelper.get().webViewReLoad();
                            return;
                        }
                        LocalEventRecorder.recordLocalEvent("app_bind_account_facebook");
                        // Facebook, Google and VK sign-ins get the current activity and the
                        // argument 1; the Google Play case passes only 1.
                        FacebookLogin.login(AwInSDK.mActivity, 1);
                        break;
                    case Constants.LoginTypeApi.GOOGLE:
                        if (userInfo.is_bind_google == 1) {
                            ToastUtil.toast(ResourceUtil.getString("aw_bind_already"));
                            FloatBallHelper.get().webViewReLoad();
                            return;
                        }
                        LocalEventRecorder.recordLocalEvent("app_bind_account_google");
                        GoogleLoginHelper.login(AwInSDK.mActivity, 1);
                        break;
                    case Constants.LoginTypeApi.GOOGLEPLAY:
                        if (userInfo.is_bind_google_play == 1) {
                            ToastUtil.toast(ResourceUtil.getString("aw_bind_already"));
                            FloatBallHelper.get().webViewReLoad();
                            return;
                        }
                        LocalEventRecorder.recordLocalEvent("app_bind_account_google_play");
                        GoogleLogin.login(1);
                        break;
                    case Constants.LoginTypeApi.VK:
                        if (userInfo.is_bind_vk == 1) {
                            ToastUtil.toast(ResourceUtil.getString("aw_bind_already"));
                            FloatBallHelper.get().webViewReLoad();
                            return;
                        }
                        LocalEventRecorder.recordLocalEvent("app_bind_account_vk");
                        VkLogin.login(AwInSDK.mActivity, 1);
                        break;
                    // Email differs from the other providers: an already-bound email only toasts
                    // without reloading the web view, and an unbound one opens the email bind
                    // dialog rather than a provider sign-in.
                    case Constants.LoginTypeApi.EMAIL:
                        if (userInfo.is_bind_email == 1) {
                            ToastUtil.toast(ResourceUtil.getString("aw_bind_already"));
                            return;
                        }
                        LocalEventRecorder.recordLocalEvent("app_bind_account_email");
                        EmailBindHelper.show(AwInSDK.mActivity);
                        break;
                }
            }
        });
    }

    /**
     * Links the provider named by loginType using a sessionId from that provider's sign-in. The
     * empty-session check comes first, so an empty session is reported even when no one is logged
     * in.
     */
    public static void bindAccountBySession(String sessionId, String captcha, String loginType) {
        if (Kits.Empty.check(sessionId)) {
            ToastUtil.toast("The sessionId is Empty");
            return;
        }
        if (LoginController.requireLogin()) {
            ToastUtil.toast("Not logged in");
            return;
        }
        // Shown before the request; only the success path below closes it directly, while the
        // error path leaves it to BaseSubscriber.handleError.
        ProgressDialogUtil.getInstance().show();
        BaseSubscriber<LoginResultBean> subscriber = new BaseSubscriber<LoginResultBean>() {
            @Override
            public void onError(ApiException ex) {
                BaseSubscriber.handleError(ex, true);
            }

            @Override
            public void onNext(LoginResultBean loginResultBean) {
                ProgressDialogUtil.getInstance().close();
                // 绑定本地保存
                LoginResultBean.DataBean.LastLoginBean lastBindLogin =
                        new LoginResultBean.DataBean.LastLoginBean();
                lastBindLogin.login_type = loginType;

                // The bind result records the loginType this call was made with and the server's
                // last_login nickname, falling back to "default" when that nickname is empty.
                if (!Kits.Empty.check(loginResultBean.data.last_login.nickname)) {
                    lastBindLogin.nickname = loginResultBean.data.last_login.nickname;
                } else {
                    lastBindLogin.nickname = "default";
                }
                loginResultBean.data.bindResult = lastBindLogin;

                // The user record is saved before the callback runs. reloadType "2" marks a bind
                // update, whereas saveProgress uses "1" when it switches to a different account.
                SPUtils.saveUserInfo(loginResultBean.data, 2);
                loginResultBean.data.reloadType = "2";
                LogoutHelper.closeEmailDialogs();
                if (loginCallback != null) {
                    loginCallback.onLoginUpdated(loginResultBean.data);
                }
            }
        };
        // The captcha is added only when non-empty, so when absent it is left out of both the
        // request and the signed string.
        HashMap<String, Object> map = HttpUtil.getBaseParamsMap();
        map.put("token", SPUtils.getToken());
        map.put("session_id", sessionId);
        if (!Kits.Empty.check(captcha)) {
            map.put("captcha", captcha);
        }
        map.put("login_type", loginType);

        // The signature covers every entry sorted by key, including the base params and token, and
        // is computed before "sign" is put, so the sign field is not part of its own input.
        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(map));
        String sign = MD5Util.md5Encode(paramStr + Constants.APP_KEY);
        map.put("sign", sign);

        ApiClient.getPrimaryService().userBind(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(subscriber);
    }

    /**
     * Unlinks the provider given by the numeric type. Unlike the other two requests, sessionId is
     * sent as given, without an emptiness check.
     */
    public static void unbindAccount(int type, String sessionId, String captcha) {
        if (LoginController.requireLogin()) {
            ToastUtil.toast("Not logged in");
            return;
        }
        ProgressDialogUtil.getInstance().show();
        BaseSubscriber<ApiResponse> subscriber = new BaseSubscriber<ApiResponse>() {
            @Override
            public void onError(ApiException ex) {
                // Besides the shared error handling, the exception's message is toasted.
                BaseSubscriber.handleError(ex, true);
                ToastUtil.toast(ex.getMessage());
            }

            @Override
            public void onNext(ApiResponse response) {
                ProgressDialogUtil.getInstance().close();
                // Local state changes only after the server confirms: the type's bind flag is
                // cleared, bindResult gets that provider's login_type string with an empty
                // nickname, and the stored nickname or email address is blanked.
                LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
                LoginResultBean.DataBean.LastLoginBean lastBindLogin =
                        new LoginResultBean.DataBean.LastLoginBean();
                userInfo.bindResult = lastBindLogin;
                switch (type) {
                    case Constants.LoginTypeApi.FACEBOOK:
                        userInfo.is_bind_facebook = 0;
                        lastBindLogin.login_type = "LOGIN_FACEBOOK";
                        lastBindLogin.nickname = "";
                        if (userInfo.facebook != null &&
                                !Kits.Empty.check(userInfo.facebook.nickname)) {
                            userInfo.facebook.nickname = "";
                        }
                        // Only Facebook (when FacebookLogin.enabled) and Google are also signed
                        // out of their own SDKs; VK and Google Play only have local fields
                        // cleared.
                        if (FacebookLogin.enabled) {
                            LoginManager.getInstance().logOut();
                        }
                        break;
                    case Constants.LoginTypeApi.GOOGLE:
                        userInfo.is_bind_google = 0;
                        lastBindLogin.login_type = "LOGIN_GOOGLE";
                        lastBindLogin.nickname = "";
                        if (userInfo.google != null &&
                                !Kits.Empty.check(userInfo.google.nickname)) {
                            userInfo.google.nickname = "";
                        }
                        GoogleLoginHelper.signOut();
                        break;
                    case Constants.LoginTypeApi.VK:
                        userInfo.is_bind_vk = 0;
                        lastBindLogin.login_type = "LOGIN_VK";
                        lastBindLogin.nickname = "";
                        if (userInfo.vk != null &&
                                !Kits.Empty.check(userInfo.vk.nickname)) {
                            userInfo.vk.nickname = "";
                        }
                        break;
                    case Constants.LoginTypeApi.EMAIL:
                        userInfo.is_bind_email = 0;
                        lastBindLogin.login_type = "LOGIN_EMAIL";
                        lastBindLogin.nickname = "";
                        if (userInfo.email != null &&
                                !Kits.Empty.check(userInfo.email.address)) {
                            userInfo.email.address = "";
                        }
                        // Only unbinding email also closes the email dialogs.
                        LogoutHelper.closeEmailDialogs();
                        break;
                    case Constants.LoginTypeApi.GOOGLEPLAY:
                        userInfo.is_bind_google_play = 0;
                        lastBindLogin.login_type = "LOGIN_GOOGLE_PLAY";
                        lastBindLogin.nickname = "";
                        if (userInfo.google_play != null &&
                                !Kits.Empty.check(userInfo.google_play.nickname)) {
                            userInfo.google_play.nickname = "";
                        }
                        break;
                    // An unknown type still notifies the callback and re-saves the record, with
                    // bindResult holding an empty LastLoginBean.
                    default:
                        break;
                }
                // Here the callback is told before the record is saved, the reverse of the bind
                // paths.
                if (loginCallback != null) {
                    loginCallback.onLoginUpdated(userInfo);
                }
                SPUtils.saveUserInfo(userInfo, 2);
            }
        };
        HashMap<String, Object> map = HttpUtil.getBaseParamsMap();
        map.put("token", SPUtils.getToken());
        // These strings match the login_type values set in onNext above; a type outside the five
        // leaves login_type out of the request.
        if (type == Constants.LoginTypeApi.FACEBOOK) {
            map.put("login_type", "LOGIN_FACEBOOK");
        } else if (type == Constants.LoginTypeApi.GOOGLE) {
            map.put("login_type", "LOGIN_GOOGLE");
        } else if (type == Constants.LoginTypeApi.EMAIL) {
            map.put("login_type", "LOGIN_EMAIL");
        } else if (type == Constants.LoginTypeApi.VK) {
            map.put("login_type", "LOGIN_VK");
        } else if (type == Constants.LoginTypeApi.GOOGLEPLAY) {
            map.put("login_type", "LOGIN_GOOGLE_PLAY");
        }
        map.put("session_id", sessionId);
        if (!Kits.Empty.check(captcha)) {
            map.put("captcha", captcha);
        }

        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(map));
        String sign = MD5Util.md5Encode(paramStr + Constants.APP_KEY);
        map.put("sign", sign);

        ApiClient.getPrimaryService().unbinding(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(subscriber);
    }

    /**
     * Sends the provider session to the save-progress endpoint, whose answer decides between
     * linking it to the current account and switching to another. The request and its signature
     * are built the same way as in bindAccountBySession.
     */
    public static void saveProgress(String sessionId, String captcha, String loginType) {
        if (Kits.Empty.check(sessionId)) {
            ToastUtil.toast("The sessionId is Empty");
            return;
        }
        if (LoginController.requireLogin()) {
            ToastUtil.toast("Not logged in");
            return;
        }
        ProgressDialogUtil.getInstance().show();
        BaseSubscriber<LoginResultBean> subscriber = new BaseSubscriber<LoginResultBean>() {
            @Override
            public void onError(ApiException ex) {
                BaseSubscriber.handleError(ex, true);
            }

            @Override
            public void onNext(LoginResultBean loginResultBean) {
                ProgressDialogUtil.getInstance().close();

                // The save-progress dialogs are closed before the stored record is checked; if no
                // user record is stored, nothing else happens.
                LogoutHelper.closeSaveProgressDialogs();
                if (!Kits.Empty.check(SPUtils.getUserInfo())) {
                    // Accounts are compared by the account field. A stored account equal to the
                    // returned one updates bindings in place with reloadType "2"; any other value
                    // hands the returned data to LoginHelper.handleLoginSuccess with reloadType
                    // "1".
                    if (SPUtils.getUserInfo().account.equals(loginResultBean.data.account)) {
                        // 相同账号：绑定
                        // 绑定本地保存
                        LoginResultBean.DataBean.LastLoginBean lastBindLogin =
                                new LoginResultBean.DataBean.LastLoginBean();
                        lastBindLogin.login_type = loginType;
                        if (!Kits.Empty.check(loginResultBean.data.last_login.nickname)) {
                            lastBindLogin.nickname = loginResultBean.data.last_login.nickname;
                        } else {
                            lastBindLogin.nickname = "default";
                        }
                        loginResultBean.data.bindResult = lastBindLogin;
                        loginResultBean.data.reloadType = "2";

                        SPUtils.saveUserInfo(loginResultBean.data, 2);
                        if (loginCallback != null) {
                            loginCallback.onLoginUpdated(loginResultBean.data);
                        }
                    } else {
                        // 不同账号：登录
                        loginResultBean.data.reloadType = "1";
                        LoginHelper.handleLoginSuccess(loginResultBean.data);
                    }
                }
            }
        };
        HashMap<String, Object> map = HttpUtil.getBaseParamsMap();
        map.put("token", SPUtils.getToken());
        map.put("session_id", sessionId);
        if (!Kits.Empty.check(captcha)) {
            map.put("captcha", captcha);
        }
        map.put("login_type", loginType);

        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(map));
        String sign = MD5Util.md5Encode(paramStr + Constants.APP_KEY);
        map.put("sign", sign);

        ApiClient.getPrimaryService().saveProgress(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(subscriber);
    }

    /**
     * Receives the user record after a bind, an unbind or a same-account save-progress; a
     * different-account save-progress does not call it here.
     */
    public interface LoginCallback {
        void onLoginUpdated(LoginResultBean.DataBean dataBean);
    }
}
