/*
 * Holds the process-wide login state in static volatile flags and drives the login and logout
 * flows. autoLogin refreshes a stored token, silently logs in again by the last login type, or
 * opens the login dialog. logOut clears the state and preferences at once, then posts the UI
 * teardown and any follow-up login to the main looper. onLoginSuccess stores the user, shows the
 * float ball, reports to trackers and starts follow-up requests. isSdkReady gates logout and the
 * login dialog.
 */
package app.ads;

import android.app.Activity;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.PermissionsUtil;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

import app.account.dialog.EmailLoginDialog;
import app.account.dialog.LoginDialog;
import app.aihelp.AiHelpManager;
import app.facebook.FacebookLogin;
import app.google.FirebaseTracker;
import app.google.GoogleLogin;
import app.google.GoogleLoginHelper;
import notifier.AdInitNotifier;
import app.logout.LogoutHelper;
import socket.GameReporter;
import app.request.ApiClient;
import app.request.InviteBindHandler;
import app.rx.RxSchedulers;
import app.vk.VkLogin;

public final class LoginController {
    /**
     * Set true by onLoginSuccess and cleared by logOut; onResume reads it to decide whether to log
     * out first.
     */
    public static volatile boolean isLoggedIn;
    /**
     * Chooses silent re-login over the login dialog, both in autoLogin and in
     * LoginSubscriber.onError.
     */
    public static volatile boolean isAutoLoginEnabled;
    public static volatile boolean isGooglePlayLogin;
    /**
     * Only "LOGIN_GOOGLE_PLAY" gets its own path; an empty value or any other type goes through
     * the guest re-login task.
     */
    public static volatile String lastLoginType;
    /**
     * While false, logOut and showLoginDialog only log an error and change nothing.
     */
    public static volatile boolean isSdkReady;
    /**
     * Set by onResume when the SDK is not ready; nothing here clears it.
     */
    public static volatile boolean isPendingResume;

    public static void autoLogin() {
        String refreshToken = SPUtils.getLocalToken();
        // A stored refresh token takes priority over every other path, and its result is handled
        // by LoginSubscriber.
        if (!Kits.Empty.check(refreshToken)) {
            ProgressDialogUtil.getInstance().show();
            LoginSubscriber subscriber = new LoginSubscriber();
            HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
            params.put("token", refreshToken);
            params.put("mac", DeviceUtil.getMac());
            // The signature is the MD5 of the key-sorted parameter string followed by APP_KEY, so
            // it must be computed after token and mac are added; any later addition would not be
            // covered.
            params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
            ApiClient.getPrimaryService().refreshToken(params).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribe(subscriber);
        } else {
            if (isAutoLoginEnabled) {
                if (!Kits.Empty.check(lastLoginType)) {
                    if (lastLoginType.equals("LOGIN_GOOGLE_PLAY")) {
                        isGooglePlayLogin = true;
                        LocalEventRecorder.recordLocalEvent("app_login_google_play");
                        GoogleLogin.login(0);
                    } else if (lastLoginType.equals("LOGIN_VISITOR")) {
                        LoginHelper.showLoadingAndRelogin();
                        LocalEventRecorder.recordLocalEvent("app_login_quick");
                    } else {
                        LoginHelper.showLoadingAndRelogin();
                        LocalEventRecorder.recordLocalEvent("app_login_quick");
                    }
                } else {
                    LoginHelper.showLoadingAndRelogin();
                    LocalEventRecorder.recordLocalEvent("app_login_quick");
                }
            } else {
                // No token and auto login off: the login dialog opens on the current SDK activity.
                showLoginDialog(AwInSDK.mActivity);
            }
        }
    }

    public static void logOutToLogin() {
        logOut(Constants.LogoutType.NEED_RELOGIN, true);
    }

    public static void logOut(int logoutType, boolean backToLogin) {
        // Before the SDK is ready, nothing is cleared, including isLoggedIn.
        if (!isSdkReady) {
            LogTool.e("sdk not is ready!");
            return;
        }
        FloatBallHelper.isLastLoadFloatUrl = false;
        isLoggedIn = false;
        // State and preferences are cleared and listeners notified synchronously; only the UI work
        // waits for the main looper.
        SPUtils.logOut();
        AdInitNotifier.onLogout(null, logoutType);
        MainLooper.getInstance().post(() -> handleLogOut(logoutType, backToLogin));
    }

    public static void handleLogOut(int logoutType, boolean backToLogin) {
        // 关闭auth
        LogoutHelper.closeAuthDialog();
        // 隐藏浮标
        FloatBallHelper.get().closeAllFloat();
        // 删除fcm推送通知
        if (FirebaseTracker.analytics != null && FirebaseTracker.messagingEnabled) {
            // The FCM token is deleted only when Firebase analytics exists and messaging is
            // enabled.
            FirebaseMessaging.getInstance().deleteToken();
        }
        // These three types reopen the login dialog only when backToLogin is true. With false, as
        // handleLoginSuccess passes on an account switch, only the teardown runs. The SWITCH_*
        // types start the matching provider login instead, and any other type stops after
        // teardown.
        if ((logoutType == Constants.LogoutType.NEED_RELOGIN || logoutType == Constants.LogoutType.DELETE_ACCOUNT || logoutType == Constants.LogoutType.SWITCH_ACCOUNT) && backToLogin) {
            Activity activity = AwInSDK.mActivity;
            // A destroyed activity skips the dialog, leaving the user logged out with no dialog
            // shown.
            if (ContextUtil.isDestroy(activity)) return;
            showLoginDialog(activity);
        } else if (logoutType == Constants.LogoutType.SWITCH_GOOGLE) {
            GoogleLoginHelper.login(AwInSDK.mActivity, 0);
        } else if (logoutType == Constants.LogoutType.SWITCH_FB) {
            FacebookLogin.login(AwInSDK.mActivity, 0);
        } else if (logoutType == Constants.LogoutType.SWITCH_EMAIL) {
            EmailLoginDialog.showEmailLogin(AwInSDK.mActivity, null);
        } else if (logoutType == Constants.LogoutType.SWITCH_VK) {
            VkLogin.login(AwInSDK.mActivity, 0);
        } else if (logoutType == Constants.LogoutType.SWITCH_GOOGLEPLAY) {
            GoogleLogin.login(0);
        }
    }

    public static void showLoginDialog(Activity activity) {
        // The progress dialog is closed even when the SDK is not ready and no login dialog
        // follows.
        ProgressDialogUtil.getInstance().close();
        if (isSdkReady) {
            MainLooper.getInstance().post(() -> {
                new LoginDialog().show(activity);
            });
        } else {
            LogTool.e("SDK_IS_READY false!");
        }
    }

    public static void onLoginSuccess(LoginResultBean.DataBean data) {
        // The channel id and user are saved first, so the later steps and the delayed session
        // report read the new user.
        Constants.regChannelId = data.reg_channel_id;
        SPUtils.saveUserInfo(data, 1);
        if (PermissionsUtil.hasPermission) {
            // 上报session事件
            MainLooper.runOnUiThread(EventReporter::reportSession, 1000L);
        }
        isLoggedIn = true;
        FloatBallHelper.isClose = false;
        FloatBallHelper.isGameClose = false;
        FloatBallHelper.get().showFloatBall();
        GameReporter.onLogin();
        if (SdkBootstrap.isRoleReportEnabled) {
            GameReportData reportData = new GameReportData();
            reportData.reportType = "entersvr";
            // Both the time and the registration time are set to the current epoch second.
            reportData.time = System.currentTimeMillis() / 1000L;
            reportData.regTime = System.currentTimeMillis() / 1000L;
            GameReporter.report(reportData);
        }
        LogoutHelper.onLogin();
        // 查询Appsflyer邀请绑定结果任务
        if (!Kits.Empty.check(SPUtils.getValue("aw_sdk_sp_af_invite_id"))) {
            String inviteId = SPUtils.getValue("aw_sdk_sp_af_invite_id");
            HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
            params.put("token", SPUtils.getToken());
            params.put("invite_id", inviteId);
            ApiClient.getPrimaryService().inviteBind(params).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribe(new InviteBindHandler(inviteId));
        }
        // 同步用户名至Aihelp
        if (!AiHelpManager.initSkipped && AiHelpManager.initialized) {
            // The account is used as AIHelp's user id, name and tag.
            AIHelpSupport.updateUserInfo(new UserConfig.Builder()
                    .setUserId(data.account)
                    .setUserName(data.account)
                    .setUserTags(data.account)
                    .build()
            );
        } else {
            LogTool.d("调用失败，AIHelp未启用，或未导入Aihelp依赖库");
        }
    }

    public static void onResume() {
        if (isSdkReady) {
            if (isLoggedIn) {
                // Both the logout teardown and autoLogin are posted to the main looper, the
                // teardown first, so they run in that order.
                logOut(Constants.LogoutType.SWITCH_ACCOUNT, true);
            }
            retryLogin();
        } else {
            isPendingResume = true;
        }
    }

    public static void retryLogin() {
        // Posting makes autoLogin run on the main looper whichever thread calls this.
        MainLooper.getInstance().post(LoginController::autoLogin);
    }

    public static boolean requireLogin() {
        // An empty token shows a toast and logs out to the login dialog; the true result tells
        // callers to stop.
        if (Kits.Empty.check(SPUtils.getToken())) {
            ToastUtil.toast(ResourceUtil.getString("aw_no_login"));
            logOutToLogin();
            return true;
        }
        return false;
    }
}
