/*
 * Facade the host game calls through one eager singleton; its setters store listeners in public
 * static fields that other SDK classes read to deliver results. initSDK calls initApplication,
 * then loads settings from the locale, the manifest meta-data and the assets, sets up the HTTP
 * service, opens the game socket and starts event reporting, each part guarded by a static flag.
 * destroy later releases the socket, the float ball, the ads and the lifecycle registration. The
 * other methods hand account, payment and float ball work to helper classes, or build signed or
 * JSON request bodies, show the progress dialog and subscribe a handler to the response.
 */
package com.zalnovio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.bean.SocketAddress;
import com.zalnovio.sdk.bean.SocketMessageLengthProtocol;
import com.zalnovio.sdk.callback.AdInitListener;
import com.zalnovio.sdk.callback.AwAdListener;
import com.zalnovio.sdk.callback.AwInitListener;
import com.zalnovio.sdk.callback.BannerAdListener;
import com.zalnovio.sdk.callback.DeepLinkIdCallback;
import com.zalnovio.sdk.callback.EmailVerifyCodeCallback;
import com.zalnovio.sdk.callback.ExitListener;
import com.zalnovio.sdk.callback.FacebookShareCallback;
import com.zalnovio.sdk.callback.GameDataCallback;
import com.zalnovio.sdk.callback.InquireListener;
import com.zalnovio.sdk.callback.InterstitialAdListener;
import com.zalnovio.sdk.callback.LoginListener;
import com.zalnovio.sdk.callback.MessageReceivedListener;
import com.zalnovio.sdk.callback.OpenAdListener;
import com.zalnovio.sdk.callback.PayListener;
import com.zalnovio.sdk.callback.RefreshTokenFailListener;
import com.zalnovio.sdk.callback.RewardedAdListener;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.AssetsUtil;
import com.zalnovio.sdk.util.CrashHandler;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SystemBarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.account.dialog.AccountManageDialog;
import app.account.dialog.AccountSwitcher;
import app.account.dialog.ExitDialogHelper;
import app.account.dialog.UnbindDialog;

import app.ads.AccountBinder;
import app.ads.EventReporter;
import app.ads.LocalEventRecorder;
import app.ads.SdkBootstrap;
import app.ads.AdIdFetcher;
import app.ads.LoginController;

import app.ads3.AdLoader;
import app.facebook.FacebookLogin;
import app.google.GoogleLogin;
import app.google.GoogleLoginHelper;
import app.google.GooglePay;
import app.vk.VkLogin;
import app.ads3.BannerState;
import app.ads3.InterstitialState;
import app.ads3.RewardedAdManager;

import app.request.ApiClient;
import api.ApiResponse;
import base.BaseSubscriber;
import net.ApiException;
import request.HttpServiceImpl;

import process.ProcessInitializer;

import notifier.AdInitNotifier;

import app.rx.RxSchedulers;

import ui.NotificationSwitch;
import ui.SystemBarHelper;

import socket.GameReporter;
import socket.SocketBootstrap;
import socket.SocketManager;
import socket.SocketProtocol;

import config.SocketConfig;
import pool.SocketPool;
import client.SocketClient;

import app.logout.LogoutHelper;

import app.ads.InviteLinkCallback;
import app.request.ExchangeGamePropCallback;
import app.request.GameConfigDataHandler;
import app.request.GameUserDataHandler;
import app.request.InviteShareHandler;
import app.request.SaveGameConfigDataHandler;
import app.request.SaveUserGameDataHandler;
import com.zalnovio.sdk.bean.SocketToHttpConfigBean;
import com.zalnovio.sdk.bean.SocketToHttpConfigBodyBean;
import com.zalnovio.sdk.bean.SocketToHttpInfoBean;
import com.zalnovio.sdk.bean.SocketToHttpInfoBodyBean;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Entry point that sets up the SDK from the first activity. The static flags make each setup step
 * run once per process, however many instances exist.
 */
public final class AwInSDK {
    private static final AwInSDK instance = new AwInSDK();

    /**
     * Set by initSDK and initApplication; mActivity is read by pay and unbindPlatform and stays
     * null until initSDK runs.
     */
    public static Activity mActivity;
    public static Application mApplication;
    public static ViewGroup parentLayout;

    /**
     * Plain static fields: each setter replaces the previous value, and readers such as
     * InviteLinkListener use whatever is stored when they run, checking for null.
     */
    public static AwInitListener awInitListener;
    public static LoginListener loginListener;
    public static PayListener payListener;
    public static DeepLinkIdCallback deepLinkIdCallback;
    public static AwAdListener awAdListener;
    public static AdInitListener adInitListener;
    public static BannerAdListener bannerAdListener;
    public static InterstitialAdListener interstitialAdListener;
    public static RewardedAdListener rewardedAdListener;
    public static OpenAdListener openAdListener;
    public static GameDataCallback gameUserDataCallback;
    public static GameDataCallback saveUserGameDataCallback;
    public static GameDataCallback gameConfigDataCallback;
    public static GameDataCallback saveGameConfigDataCallback;
    public static EmailVerifyCodeCallback emailVerifyCodeCallback;
    public static FacebookShareCallback facebookShareCallback;
    public static RefreshTokenFailListener refreshTokenFailListener;
    public static MessageReceivedListener mMessageReceivedListener;

    /**
     * Volatile, so a value set on one thread is seen by other threads; neither flag is ever reset,
     * see destroy.
     */
    public static volatile boolean appInitialized;
    public static volatile boolean activityInitialized;

    /**
     * The same instance is registered in initApplication and unregistered in destroy, so both
     * calls must use this field.
     */
    public final NotificationSwitch lifecycleCallbacks = new NotificationSwitch();

    public static AwInSDK getInstance() {
        return instance;
    }

    public void setAwInitListener(AwInitListener listener) {
        awInitListener = listener;
    }

    /**
     * Bind and unbind results reach the listener through AccountBinder's callback.
     */
    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
        // The method reference binds this listener object, so AccountBinder keeps calling it until
        // this setter runs again.
        AccountBinder.loginCallback = listener::onBindResult;
    }

    public void setPayListener(PayListener listener) {
        payListener = listener;
    }

    /**
     * This process's login (SPUtils.getUserInfo) is reused directly. Without one, login is handed
     * to LoginController.onResume, posted to MainLooper so it runs later rather than inside this
     * call; it refreshes the token of the last start's login or shows the chooser.
     */
    public static void startLogin() {
        // A stored user is reported at once on the caller's thread; only the no-user path is
        // deferred.
        LoginResultBean.DataBean spUserInfo = SPUtils.getUserInfo();
        if (spUserInfo != null) {
            AdInitNotifier.notifyUserInfo(spUserInfo, 0);
        } else {
            MainLooper.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    LoginController.onResume();
                }
            });
        }
    }

    /**
     * Runs once per process; later calls return at once. initApplication must run before the
     * socket setup, because the socket manager takes AwInSDK.mApplication, which initApplication
     * sets.
     */
    public void initSDK(Activity activity) {
        if (activityInitialized) {
            return;
        }
        // Set before the work below, so if a later step throws, later calls still skip
        // initialization.
        activityInitialized = true;
        DeviceUtil.init(activity);
        // Language tag is language and country joined by a dash, e.g. "en" and "US" give "en-US".
        Constants.LANG = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        if (Kits.Empty.check(Constants.LANG)) {
            Constants.LANG = "en-US";
        }
        // Also covers hosts that never called initApplication themselves. If it already ran, only
        // its WebView directory step repeats.
        initApplication(activity.getApplication());
        // Set after initApplication, so anything run during initApplication still sees the
        // previous activity or null.
        AwInSDK.mActivity = activity;
        // The window's decor view, the root of its view hierarchy, serves as the parent layout.
        AwInSDK.parentLayout = (ViewGroup) activity.getWindow().getDecorView();
        // Read once here; later rotation does not update IS_LANDSCAPE in this code.
        Constants.IS_LANDSCAPE = Kits.isLandscapeScreen(activity);
        // Read from the host app's manifest meta-data under these keys.
        Constants.APP_ID = Kits.Package.getAppMetaData("AW_APP_ID");
        Constants.APP_KEY = Kits.Package.getAppMetaData("AW_APP_KEY");
        Constants.CHANNEL_ID = Kits.Package.getAppMetaData("AW_CHANNEL_ID");
        // An earlier regChannelId is kept; CHANNEL_ID is only its fallback when empty.
        if (Kits.Empty.check(Constants.regChannelId)) {
            Constants.regChannelId = Constants.CHANNEL_ID;
        }
        // the app key is a secret and is not written to the log
        LogTool.e("APP_ID:" + Constants.APP_ID + "，APP_KEY:" + (Kits.Empty.check(Constants.APP_KEY) ? "" : "***") + "，CHANNEL_ID:" + Constants.CHANNEL_ID);
        CrashHandler.getInstance().init();
        // The helper is not kept in a field. Its listener hides the system bars again each time
        // the bottom menu is reported shown.
        new SystemBarHelper(activity).bottomMenuListener = new SystemBarHelper.BottomMenuListener() {
            @Override
            public final void onShow(int visibility) {
                SystemBarUtil.hideAllBottomUIMenu(activity);
            }
        };
        // An empty base_url is only logged; initialization carries on with it.
        String baseUrl = AssetsUtil.getValue(activity.getApplication(), "base_url");
        ApiClient.defaultUrl = baseUrl;
        RxSchedulers.httpService = new HttpServiceImpl();
        if (Kits.Empty.check(baseUrl)) {
            LogTool.e("base_url is empty!");
        }
        // one-time socket setup
        if (!SocketBootstrap.initialized) {
            // Set first, so a repeated call skips this block even if connecting fails.
            SocketBootstrap.initialized = true;
            // Already set, since initApplication above assigns it on its first run.
            Application application = AwInSDK.mApplication;
            SocketConfig config = SocketConfig.create();
            config.address = new SocketAddress("game-socket.example", 8041);
            config.protocol = new SocketProtocol();
            config.messageProtocol = new SocketMessageLengthProtocol();
            // 10000 ms, which SocketClient casts to int as its connect timeout.
            config.timeout = 10000L;
            SocketManager manager = SocketManager.getInstance();
            // The manager keeps this config, and destroy later reads its address to drop the
            // pooled client.
            manager.config = config;
            manager.application = application;
            SocketAddress address = config.address;
            if (address == null) {
                LogTool.e("aw_socket", "请在初始化的时候设置SocketAddress");
            }
            // A client already held by the manager is kept as is and connected again below.
            if (manager.client == null) {
                // The pool is static on SocketManager, so it outlives the manager's client;
                // destroy removes entries from it under the same key.
                SocketPool pool = SocketManager.pool;
                SocketConfig clientConfig = manager.config;
                if (clientConfig == null) {
                    clientConfig = SocketConfig.create();
                }
                // reuse a pooled client for this address if there is one
                SocketClient client = pool.clients.get(SocketPool.keyOf(address));
                if (client != null) {
                    // A pooled client is given the current config before it is reused.
                    client.updateConfig(clientConfig);
                } else {
                    client = pool.create(address, clientConfig);
                }
                // Stored on the manager, which destroy reads to disconnect and clear it.
                manager.client = client;
            }
            // Connects on first setup whether the client was reused or newly created.
            manager.client.connect();
            // connect only queues the work on the client's writer thread, so game reporting starts
            // before the socket is necessarily up.
            GameReporter.initGameReport();
        }
        // Recorded once per process, on the one initSDK call that passes the flag check; the
        // config fetch is scheduled after it.
        LocalEventRecorder.recordLocalEvent("app_init");
        SdkBootstrap.scheduleFetchSdkConfig();
    }

    /**
     * The WebView directory step sits before the flag check, so it runs on every call; the rest
     * runs once.
     */
    public void initApplication(Application application) {
        // WebView.setDataDirectorySuffix exists from API 28. Each process using WebView needs its
        // own data directory, and the suffix must be set before that process creates its first
        // WebView.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Kits.Package.getProcessName(application);
            // The main process, whose name equals the package name, keeps the default directory.
            if (!application.getPackageName().equals(processName)) {
                // A secondary process thus gets a directory suffixed with its full process name.
                WebView.setDataDirectorySuffix(processName);
            }
        }
        if (appInitialized) {
            return;
        }
        // Set before the work below, so a failure part way still blocks a second run.
        appInitialized = true;
        // Assigned before the helpers below, so it is already set while they run.
        AwInSDK.mApplication = application;
        // Called for its side effects; the result is not used.
        Kits.getKeyHashValue();
        AdIdFetcher.fetchAdId();
        // The id is persisted, so it stays the same across launches; a new one is made only when
        // none is stored.
        String randomCustomId = SPUtils.getRandomCustomId();
        // Logs the stored value, which may be empty; the second log shows the value finally in
        // use.
        LogTool.e("随机生成CustomId-" + randomCustomId);
        if (Kits.Empty.check(randomCustomId)) {
            randomCustomId = UUID.randomUUID().toString();
            if (randomCustomId.length() > 8) {
                // Example: UUID "123e4567-e89b-12d3-a456-426614174000" becomes
                // "customer_id-e89b-12d3-a456-426614174000". A UUID string is 36 characters, so
                // this branch always runs.
                randomCustomId = "customer_id" + randomCustomId.substring(8);
            }
        }
        // Saved on every first run, even when the value came from storage unchanged.
        SPUtils.setRandomCustomId(randomCustomId);
        Constants.CUSTOM_ID = randomCustomId;
        LogTool.e("随机生成CustomId" + randomCustomId);
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        // Runs last, after CUSTOM_ID is set and the lifecycle callbacks are registered.
        ProcessInitializer.initialize();
    }

    /**
     * Shows the switch-account dialog through AccountSwitcher.show, later on MainLooper rather than inside this
     * call.
     */
    public static void showSwitchAccountDialog() {
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                AccountSwitcher.show();
            }
        });
    }

    /**
     * Posted so callers need not be on the looper's thread; the activity is held until the post
     * runs.
     */
    public static void showExitDialog(final Activity activity, final ExitListener exitListener) {
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                new ExitDialogHelper().showExitDialog(activity, exitListener);
            }
        });
    }

    /**
     * Releases the socket, the float ball, ad objects and lifecycle callbacks. The init flags are
     * not reset, so initSDK after destroy does not connect again.
     */
    public void destroy() {
        SocketManager manager = SocketManager.getInstance();
        // Only logs; the rest of destroy still runs.
        if (manager.client == null) {
            LogTool.e("aw_socket", "未创建socket连接");
        }
        SocketClient client = manager.client;
        if (client != null) {
            // disconnect(false) only queues the close on the client's writer thread, so the socket
            // may still be open when destroy returns.
            client.disconnect(false);
            SocketPool pool = SocketManager.pool;
            if (pool != null) {
                // The pool entry is removed so a later setup builds a new client instead of
                // reusing this disconnected one.
                SocketAddress address = manager.config.address;
                if (address != null) {
                    // Uses the same SocketPool.keyOf key as the lookup in initSDK.
                    pool.clients.remove(SocketPool.keyOf(address));
                }
            }
            // Cleared so a second destroy skips this block and logs instead.
            manager.client = null;
        }
        LogoutHelper.release();
        FloatBallHelper.get().finishFloatBall();
        LogTool.d("AppLovinSdk--onDestroy");
        // Only logs; each ad object is null-checked below, so destroy carries on.
        if (!AdLoader.sdkInitialized) {
            LogTool.d("调用失败，AppLovinSdk初始化失败，或未导入AppLovinSdk依赖库");
        }
        LogTool.d("AppLovinSdk--onDestroy");
        // Each ad is destroyed, then its field cleared, so a second destroy skips it.
        MaxRewardedAd rewardedAd = RewardedAdManager.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.destroy();
            RewardedAdManager.rewardedAd = null;
        }
        LogTool.d("AppLovinSdk--onDestroy");
        MaxInterstitialAd interstitialAd = InterstitialState.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            InterstitialState.interstitialAd = null;
        }
        LogTool.d("AppLovinSdk--onDestroy");
        MaxAdView bannerView = BannerState.bannerView;
        if (bannerView != null) {
            // Detached from its parent before destroy so the view tree no longer holds it.
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            // Reads the field again instead of the local; both point at the same view here.
            BannerState.bannerView.destroy();
            BannerState.bannerView = null;
        }
        // A failure to unregister is only logged and does not stop destroy.
        try {
            // Null only when initApplication never ran, since only it assigns mApplication.
            if (AwInSDK.mApplication != null) {
                AwInSDK.mApplication.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
            }
        } catch (Exception e) {
            LogTool.e(e);
        }
    }

    public void hideFloatBall() {
        // The flag is set before hiding so the helper sees the game as closed.
        FloatBallHelper.isGameClose = true;
        FloatBallHelper.get().hideFloatBall();
    }

    public void showFloatBall() {
        // Cleared before showing, the reverse of hideFloatBall.
        FloatBallHelper.isGameClose = false;
        FloatBallHelper.get().showFloatBall();
    }

    /**
     * Sign-in results come back through the host activity; each provider takes its own request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to all four handlers in turn, whatever its request code.
        FacebookLogin.onActivityResult(requestCode, resultCode, data);
        GoogleLoginHelper.onActivityResult(requestCode, resultCode, data);
        GoogleLogin.onActivityResult(requestCode, resultCode, data);
        VkLogin.onActivityResult(requestCode, resultCode, data);
    }

    public void pay(PayData data) {
        // Uses the activity stored by initSDK; before that it is null.
        GooglePay.pay(mActivity, data);
    }

    public void queryLocalPriceInapp(List<String> productIds, InquireListener listener) {
        GooglePay.queryLocalPrice(productIds, listener);
    }

    public void logout(boolean isLogout) {
        LoginController.logOut(Constants.LogoutType.FROM_GAME, isLogout);
    }

    /**
     * Deletes the account at the backend, then logs out with the delete type.
     */
    public void accountDelete() {
        // When requireLogin returns true, nothing is recorded or sent.
        if (LoginController.requireLogin()) {
            return;
        }
        LocalEventRecorder.recordLocalEvent(Constants.EventKey.APP_DELETE_ACCOUNT);
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        params.put("token", SPUtils.getToken());
        // The sign is the MD5 of the key-sorted parameter string with APP_KEY appended; token is
        // put in first so the sign covers it, and sign is added only after that string is built.
        params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
        // The success path closes it in onNext; the error path closes it through
        // BaseSubscriber.handleError.
        ProgressDialogUtil.getInstance().show();
        // Account deletion goes through the primary service; the game data methods below use the
        // fallback service.
        ApiClient.getPrimaryService().accountLogOff(params).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult())
                .subscribe(new BaseSubscriber<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                        ProgressDialogUtil.getInstance().close();
                        LocalEventRecorder.recordLocalEvent(Constants.EventKey.APP_DELETE_ACCOUNT_2RD_SUCCESS);
                        // Logs out only after the backend accepts the deletion; on an error the
                        // default BaseSubscriber path closes the dialog and toasts the message,
                        // logging out only on code 401.
                        LoginController.logOut(Constants.LogoutType.DELETE_ACCOUNT, true);
                    }
                });
    }

    public void unbindPlatform(int type) {
        UnbindDialog.showAsync(mActivity, type);
    }

    public void openAccountManage() {
        AccountManageDialog.showAsync();
    }

    /**
     * The switch prompt for a platform: LoginTypeApi codes map to LogoutType switch codes.
     */
    public void switchFirePlatform(int type) {
        int logoutType;
        switch (type) {
            case Constants.LoginTypeApi.FACEBOOK:
                logoutType = Constants.LogoutType.SWITCH_FB;
                break;
            case Constants.LoginTypeApi.GOOGLE:
                logoutType = Constants.LogoutType.SWITCH_GOOGLE;
                break;
            case Constants.LoginTypeApi.EMAIL:
                logoutType = Constants.LogoutType.SWITCH_EMAIL;
                break;
            case Constants.LoginTypeApi.VK:
                logoutType = Constants.LogoutType.SWITCH_VK;
                break;
            case Constants.LoginTypeApi.GOOGLEPLAY:
                logoutType = Constants.LogoutType.SWITCH_GOOGLEPLAY;
                break;
            // Any other type returns without showing a prompt.
            default:
                return;
        }
        // showWithCode receives the LogoutType switch code, not the platform type; for example
        // GOOGLE gives SWITCH_GOOGLE.
        AccountSwitcher.showWithCode(logoutType);
    }

    public void bindPlatform(int type) {
        AccountBinder.bindAccount(type);
    }

    public void enterGameMain() {
        Constants.IS_ENTER_GAME_MAIN = true;
    }

    public void platformEventReport(String eventType, Map<String, Object> params) {
        EventReporter.reportEvent(eventType, params);
    }

    public String getChannelType() {
        // Returns the manifest CHANNEL_ID, not regChannelId, which differs when initSDK kept an
        // earlier value.
        return Constants.CHANNEL_ID;
    }

    /**
     * The game's data of the logged-in account; the answer reaches gameUserDataCallback.
     */
    public void getUserGameData(String data) {
        if (LoginController.requireLogin()) {
            return;
        }
        // Nothing here closes the dialog; that is left to the subscriber.
        ProgressDialogUtil.getInstance().show();
        ApiClient.getFallbackService().getUserGameData(userDataBody(data)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult())
                .subscribe(new GameUserDataHandler());
    }

    public void saveUserGameData(String data) {
        if (LoginController.requireLogin()) {
            return;
        }
        ProgressDialogUtil.getInstance().show();
        ApiClient.getFallbackService().saveUserGameData(userDataBody(data)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult())
                .subscribe(new SaveUserGameDataHandler());
    }

    /**
     * The game's config data of the app; the answer reaches gameConfigDataCallback.
     */
    public void getGameConfigData(String data) {
        // Unlike the user data methods, these two make no requireLogin check before sending.
        ProgressDialogUtil.getInstance().show();
        ApiClient.getFallbackService().getGameConfigData(configDataBody(data)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult())
                .subscribe(new GameConfigDataHandler());
    }

    public void saveGameConfigData(String data) {
        ProgressDialogUtil.getInstance().show();
        ApiClient.getFallbackService().saveGameConfigData(configDataBody(data)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult())
                .subscribe(new SaveGameConfigDataHandler());
    }

    /**
     * Sends the game's exchange request as it is; it waits under its own key until the backend
     * answers, and the result goes to AdInitNotifier.notifyExchangeResult.
     */
    public void exchangeGameProp(String json) {
        // The request is saved under this key before sending, and the same key goes to
        // ExchangeGamePropCallback, so the stored copy can be found when the answer arrives.
        String spKey = "aw_sdk_sp_props_exchange_" + Kits.createRandom6();
        SPUtils.save(spKey, json);
        ProgressDialogUtil.getInstance().show();
        // The json becomes the body unchanged, without the wrapper that userDataBody and
        // configDataBody add.
        ApiClient.getFallbackService().exchangeGameProp(jsonBody(json)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult())
                .subscribe(new ExchangeGamePropCallback(spKey));
    }

    /**
     * The share content comes from the backend; the invite link carrying inviteCode, or the error,
     * reaches facebookShareCallback.
     */
    public void inviteShare(String inviteCode) {
        // inviteCode is not sent in this request; it only goes to InviteLinkCallback.
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        params.put("token", SPUtils.getToken());
        // Signed as in accountDelete: MD5 of the key-sorted params with APP_KEY appended, then
        // sign added.
        params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
        ProgressDialogUtil.getInstance().show();
        // InviteShareHandler receives the share response and is given the callback holding
        // inviteCode.
        ApiClient.getPrimaryService().inviteShare(params).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult())
                .subscribe(new InviteShareHandler(new InviteLinkCallback(inviteCode)));
    }

    /**
     * Two levels of nesting: the outer bean's data holds a body bean whose data holds the game's
     * string, and the whole is serialized to JSON.
     */
    private static RequestBody userDataBody(String data) {
        SocketToHttpInfoBean bean = new SocketToHttpInfoBean();
        bean.data = new SocketToHttpInfoBodyBean();
        bean.data.data = data;
        return jsonBody(FastJsonUtils.toJson(bean));
    }

    /**
     * Same nesting as userDataBody, with the config bean types.
     */
    private static RequestBody configDataBody(String data) {
        SocketToHttpConfigBean bean = new SocketToHttpConfigBean();
        bean.data = new SocketToHttpConfigBodyBean();
        bean.data.data = data;
        return jsonBody(FastJsonUtils.toJson(bean));
    }

    private static RequestBody jsonBody(String json) {
        // With charset=utf-8 in the media type, okhttp encodes the string as UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
