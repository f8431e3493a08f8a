package com.zalnovio.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.SocketAddress;
import com.zalnovio.sdk.bean.SocketMessageLengthProtocol;
import com.zalnovio.sdk.callback.ExitListener;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.AssetsUtil;
import com.zalnovio.sdk.util.CrashHandler;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SystemBarUtil;

import java.util.Locale;
import java.util.UUID;

import app.account.dialog.ExitDialogHelper;
import app.account.dialog.SwitchAccountDialog;

import app.ads.LocalEventRecorder;
import app.ads.SdkBootstrap;
import app.ads.AdIdFetcher;
import app.ads.LoginController;

import app.ads3.AdLoader;
import app.ads3.BannerState;
import app.ads3.InterstitialState;
import app.ads3.RewardedAdManager;

import app.request.ApiClient;
import request.HttpServiceImpl;

import process.ProcessInitializer;

import notifier.AdInitNotifier;

import rx.RxSchedulers;

import ui.NotificationSwitch;
import ui.SystemBarHelper;

import socket.GameReporter;
import socket.SocketBootstrap;
import socket.SocketManager;
import socket.SocketProtocol;

import config.SocketConfig;
import pool.SocketPool;
import client.SocketClient;

import logout.LogoutHelper;

/**
 * Entry point that sets up the SDK from the first activity. The static flags make each setup step
 * run once per process, however many instances exist.
 */
public final class AwinSdkEntry {
    public static volatile boolean appInitialized;
    public static volatile boolean activityInitialized;

    /**
     * The same instance is registered in initApplication and unregistered in destroy, so both
     * calls must use this field.
     */
    public final NotificationSwitch lifecycleCallbacks = new NotificationSwitch();

    /**
     * A saved login is reused directly. Without one, login is handed to LoginController.onResume,
     * posted to MainLooper so it runs later rather than inside this call.
     */
    public static void autoLogin() {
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
    public void initActivity(Activity activity) {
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
        AwInSDK.mActivity = activity;
        AwInSDK.parentLayout = (ViewGroup) activity.getWindow().getDecorView();
        Constants.IS_LANDSCAPE = Kits.isLandscapeScreen(activity);
        // Read from the host app's manifest meta-data under these keys.
        Constants.APP_ID = Kits.Package.getAppMetaData("AW_APP_ID");
        Constants.APP_KEY = Kits.Package.getAppMetaData("AW_APP_KEY");
        Constants.CHANNEL_ID = Kits.Package.getAppMetaData("AW_CHANNEL_ID");
        // An earlier regChannelId is kept; CHANNEL_ID is only its fallback when empty.
        if (Kits.Empty.check(Constants.regChannelId)) {
            Constants.regChannelId = Constants.CHANNEL_ID;
        }
        if (!TextUtils.isEmpty(null)) {
            Constants.APP_ID = null;
            Constants.APP_KEY = null;
            Constants.CHANNEL_ID = null;
        }
        // the app key is a secret and is not written to the log
        LogTool.e("APP_ID:" + Constants.APP_ID + "，APP_KEY:" + (Kits.Empty.check(Constants.APP_KEY) ? "" : "***") + "，CHANNEL_ID:" + Constants.CHANNEL_ID);
        CrashHandler.getInstance().init();
        // The helper is not kept in a field. Its listener hides the system bars again each time
        // the bottom menu is reported shown.
        new SystemBarHelper(activity).bottomMenuListener = new SystemBarHelper.BottomMenuListener() {
            @Override
            public final void onShow(int i) {
                SystemBarUtil.hideAllBottomUIMenu(activity);
            }
        };
        // An empty base_url is only logged; initialization carries on with it.
        String value = AssetsUtil.getValue(activity.getApplication(), "base_url");
        ApiClient.baseUrl = value;
        RxSchedulers.httpService = new HttpServiceImpl();
        if (Kits.Empty.check(value)) {
            LogTool.e("base_url is empty!");
        }
        // one-time socket setup
        if (!SocketBootstrap.initialized) {
            // Set first, so a repeated call skips this block even if connecting fails.
            SocketBootstrap.initialized = true;
            Application application = AwInSDK.mApplication;
            SocketConfig config = SocketConfig.create();
            config.address = new SocketAddress("game-socket.example", 8041);
            config.protocol = new SocketProtocol();
            config.messageProtocol = new SocketMessageLengthProtocol();
            config.timeout = 10000L;
            SocketManager manager = SocketManager.getInstance();
            manager.config = config;
            manager.application = application;
            SocketAddress address = config.address;
            if (address == null) {
                LogTool.e("aw_socket", "请在初始化的时候设置SocketAddress");
            }
            // A client already held by the manager is kept as is and connected again below.
            if (manager.client == null) {
                SocketPool pool = SocketManager.pool;
                SocketConfig clientConfig = manager.config;
                if (clientConfig == null) {
                    clientConfig = SocketConfig.create();
                }
                // reuse a pooled client for this address if there is one
                SocketClient client = (SocketClient) pool.clients.get(SocketPool.keyOf(address));
                if (client != null) {
                    // A pooled client is given the current config before it is reused.
                    client.updateConfig(clientConfig);
                } else {
                    client = pool.create(address, clientConfig);
                }
                manager.client = client;
            }
            // Connects on first setup whether the client was reused or newly created.
            manager.client.connect();
            GameReporter.initGameReport();
        }
        LocalEventRecorder.recordLocalEvent("app_init");
        // The return value is discarded here.
        SdkBootstrap.isRewardReportEnabled();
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
                WebView.setDataDirectorySuffix(processName);
            }
        }
        if (appInitialized) {
            return;
        }
        // Set before the work below, so a failure part way still blocks a second run.
        appInitialized = true;
        AwInSDK.mApplication = application;
        // Called for its side effects; the result is not used.
        Kits.getKeyHashValue();
        AdIdFetcher.fetchAdId();
        // The id is persisted, so it stays the same across launches; a new one is made only when
        // none is stored.
        String randomCustomId = SPUtils.getRandomCustomId();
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
        SPUtils.setRandomCustomId(randomCustomId);
        Constants.CUSTOM_ID = randomCustomId;
        LogTool.e("随机生成CustomId" + randomCustomId);
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        ProcessInitializer.initialize();
    }

    /**
     * Shows the switch-account dialog through show8, later on MainLooper rather than inside this
     * call.
     */
    public static void runOnMainLooper() {
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                SwitchAccountDialog.show8();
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
     * not reset, so initActivity after destroy does not connect again.
     */
    public void destroy() {
        SocketManager manager = SocketManager.getInstance();
        // Only logs; the rest of destroy still runs.
        if (manager.client == null) {
            LogTool.e("aw_socket", "未创建socket连接");
        }
        SocketClient client = manager.client;
        if (client != null) {
            client.disconnect(false);
            SocketPool pool = SocketManager.pool;
            if (pool != null) {
                // The pool entry is removed so a later setup builds a new client instead of
                // reusing this disconnected one.
                SocketAddress address = manager.config.address;
                if (address != null) {
                    pool.clients.remove(SocketPool.keyOf(address));
                }
            }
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
        View bannerView = BannerState.adView;
        if (bannerView != null) {
            // Detached from its parent before destroy so the view tree no longer holds it.
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            BannerState.adView.destroy();
            BannerState.adView = null;
        }
        // A failure to unregister is only logged and does not stop destroy.
        try {
            if (AwInSDK.mApplication != null) {
                AwInSDK.mApplication.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
            }
        } catch (Exception e) {
            LogTool.e(e);
        }
    }

    public void hideFloatBall2() {
        // The flag is set before hiding so the helper sees the game as closed.
        FloatBallHelper.isGameClose = true;
        FloatBallHelper.get().hideFloatBall();
    }

    public void showFloatBall2() {
        FloatBallHelper.isGameClose = false;
        FloatBallHelper.get().showFloatBall();
    }
}
