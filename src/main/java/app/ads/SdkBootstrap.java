/*
 * Fetches the server-side SDK configuration and applies it across the SDK. scheduleFetchSdkConfig
 * posts fetchSdkConfig to the main looper after 2.5 seconds. fetchSdkConfig makes sure a device id
 * exists, signs the base parameters, requests the config on an IO thread and hands the response to
 * ConfigCallback on the main thread. applyInitConfig copies the DataBean into static fields of
 * many classes, starts the analytics, attribution and support libraries, and finally calls
 * ConsentManager.requestConsent. The volatile flags below are switches that other classes read;
 * ConsentManager reads them, which is why they are set before that last call.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.account.dialog.ConfigRetryObserver;
import app.aihelp.AiHelpManager;
import app.ads2.AdmobManager;
import app.ads3.AdLoader;
import app.appsflyer.AppsFlyerConversionListener;
import app.appsflyer.AppsFlyerDeepLinkListener;
import app.appsflyer.AppsFlyerTracker;
import notifier.AdInitNotifier;
import app.facebook.FacebookLogin;
import app.google.FirebaseTracker;
import app.google.GoogleLogin;
import app.google.GoogleLoginHelper;
import app.google.PayNoConfig;
import app.request.AdReporter;
import app.request.ApiClient;
import app.rx.RxSchedulers;

import cn.thinkingdata.analytics.TDAnalytics;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SdkBootstrap {

    public static volatile int configRetryCount;

    /**
     * Only ever set to true here, when the config has an admob block; a later config without one
     * leaves it true.
     */
    public static volatile boolean isAdmobEnabled;
    public static volatile boolean isMaxEnabled;
    /**
     * Read by ConsentManager to decide whether any ad SDK is started at all.
     */
    public static volatile boolean isClientAdReportEnabled;
    public static volatile boolean isUmpEnabled;
    public static volatile boolean isCrashLogEnabled;
    public static volatile boolean isRoleReportEnabled;

    /**
     * First fetch: not a retry and no retry observer.
     */
    public static void scheduleFetchSdkConfig() {
        MainLooper.getInstance().postDelayed(() -> SdkBootstrap.fetchSdkConfig(false, null), 2500L);
    }

    public static void fetchSdkConfig(final boolean isRetry, ConfigRetryObserver configRetryObserver) {
        final Activity activity = AwInSDK.mActivity;
        // Returns without any request when the activity is gone, so nothing is applied for that
        // call.
        if (ContextUtil.isDestroy(activity)) {
            return;
        }
        // Locking AdIdFetcher.class makes this check-and-create of Constants.OAID exclusive with
        // other code that locks the same class.
        synchronized (AdIdFetcher.class) {
            // Once a random id has been used, OAID_IS_RANDOM_CREATE stays true, so later calls
            // keep replacing OAID with the stored random id even if a real one arrives.
            if (Kits.Empty.check(Constants.OAID) || Constants.OAID_IS_RANDOM_CREATE) {
                Constants.OAID_IS_RANDOM_CREATE = true;
                String oaid = SPUtils.getRandomId();
                if (Kits.Empty.check(oaid)) {
                    oaid = UUID.randomUUID().toString();
                    // A UUID string is 36 characters; dropping the first 8 and prefixing the
                    // 8-character "awsdksdk" keeps the length at 36, e.g.
                    // "awsdksdk-xxxx-xxxx-xxxx-xxxxxxxxxxxx".
                    if (oaid.length() > 8) {
                        oaid = "awsdksdk" + oaid.substring(8);
                    }
                }
                // Persisted so the same random id is reused on later launches.
                SPUtils.setRandomId(oaid);
                Constants.OAID = oaid;
                AdInitNotifier.notifyOaidChanged();
                LogTool.e("设备码为空：随机生成：" + oaid);
            }
        }
        Map<String, Object> paramsMap = HttpUtil.getBaseParamsMap();
        // The signature is the MD5 of the key-sorted parameter string plus APP_KEY; "sign" is
        // added afterwards, so it is not part of its own input.
        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(paramsMap));
        String sign = MD5Util.md5Encode(paramStr + Constants.APP_KEY);
        paramsMap.put("sign", sign);
        //获取基础配置
        ApiClient.getDefaultService().getSdkConfig(paramsMap)
                .compose(RxSchedulers.ioTransformer())
                .compose(RxSchedulers.mainTransformer())
                .subscribe(new ConfigCallback(configRetryObserver, activity, isRetry));
    }

    /**
     * Order matters: feature flags and ad ids are set before the float ball, AdReporter and
     * ConsentManager calls at the end, which read them.
     */
    public static void applyInitConfig(SdkConfigBean.DataBean dataBean) {
        LocalEventRecorder.recordLocalEvent("app_init_success");
        Constants.IS_SHOW_FIRST_START_DIALOG = dataBean.is_privacy_modal == 1;
        LoginController.isSdkReady = true;
        Constants.LOGIN_TYPE_LIST = dataBean.login_type;
        Constants.PAY_TYPE_LIST.add("PAY_GOOGLE");
        Constants.KEFU_BEAN = dataBean.kefu;
        // True only when kefu is present and at least one of fb, email or phone is non-empty.
        Constants.IS_SHOW_SERVICE_DIALOG =
                Constants.KEFU_BEAN != null && (
                        !Kits.Empty.check(Constants.KEFU_BEAN.fb) ||
                                !Kits.Empty.check(Constants.KEFU_BEAN.email) ||
                                !Kits.Empty.check(Constants.KEFU_BEAN.phone)
                );
        Constants.CHANNEL_ID = Kits.Package.getAppMetaData("AW_CHANNEL_ID");

        // 如果是Uri方式打开App，需要保存Uri参数
        Intent intent = AwInSDK.mActivity.getIntent();
        LogTool.d("Intent  = " + (intent != null));
        // The full launch URI is stored, and awattrparam is stored only when the URI carries it.
        if (intent != null) {
            Uri data = intent.getData();
            LogTool.d("Intent  uri= " + data);
            if (data != null) {
                String deepLinkUrl = data.toString();
                SPUtils.setDeepFacebookUrl(deepLinkUrl);            // facebook发过来的链接地址
                String aw_attr_param = data.getQueryParameter("awattrparam"); // 关键参数
                if (aw_attr_param != null) {
                    LogTool.d("Intent urlParameter = " + aw_attr_param);
                    SPUtils.setDeepAttr(aw_attr_param);
                }
            }
        }
        // Both values are read back from SPUtils, not from this intent, so a launch without a URI
        // reports whatever was saved earlier.
        String fbDeepId = SPUtils.getDeepAttr();
        String fbDeepUrl = SPUtils.getDeepFacebookUrl();
        if (AwInSDK.deepLinkIdCallback != null) {
            AwInSDK.deepLinkIdCallback.onResult(fbDeepId);
        }
        EventData.EventsBean ev = new EventData.EventsBean();
        ev.event = "app_facebook_deep_link";
        ev.properties.put("fbDeepId", fbDeepId);
        ev.properties.put("fbDeepUrl", fbDeepUrl);
        SPUtils.saveEventData(ev);

        // initSDKSuccess fires before links, domains, trackers and ad ids are applied, so listener
        // code that runs synchronously still sees them unset.
        if (AwInSDK.awInitListener != null) {
            AwInSDK.awInitListener.initSDKSuccess(Constants.CHANNEL_ID);
        }
        //H5链接
        Constants.LINK_DATA_LIST = dataBean.link;
        // Only entries with both a key and a URL count. Keys other than "Agreement", "Privacy" and
        // "Float" (the float ball's page; it turns the ball on) are ignored, and a later duplicate
        // key overwrites an earlier one.
        if (!Kits.Empty.check(Constants.LINK_DATA_LIST)) {
            for (SdkConfigBean.DataBean.LinkBean link : Constants.LINK_DATA_LIST) {
                String key = link.key;
                if (Kits.Empty.check(key)) {
                    continue;
                }
                String url = link.url;
                if (!Kits.Empty.check(url)) {
                    if (key.equals("Agreement")) {
                        Constants.AGREEMENT_URL = url;
                    } else if (key.equals("Privacy")) {
                        Constants.PRIVACY_URL = url;
                    } else if (key.equals("Float")) {
                        FloatBallHelper.FLOAT_URL = url;
                        FloatBallHelper.isShowFloat = true;
                    }
                }
            }
        }
        // Replaces the four ApiClient base URLs only when the config carries a domain block.
        if (dataBean.domain != null) {
            ApiClient.primaryUrl = dataBean.domain.API_BASE_URL_PHP;
            ApiClient.secondaryUrl = dataBean.domain.PAY_URL;
            ApiClient.tertiaryUrl = dataBean.domain.EVENT_URL_V3;
            ApiClient.fallbackUrl = dataBean.domain.SDK_REPORT_URL;
        }
        Constants.GAME_ALIAS = dataBean.alias;
        // The dc alias, when present, overrides the top-level alias.
        if (dataBean.dc != null) {
            Constants.GAME_ALIAS = dataBean.dc.alias;
        }
        if (dataBean.pay_no != null) {
            PayNoConfig.googlePayNo = dataBean.pay_no.google+"";
        }
        // ThinkingData stays disabled when its library is missing or APPID or SERVER_URL is empty;
        // its initialized flag limits init to the first config that qualifies.
        if (dataBean.thinking != null) {
            String appId = dataBean.thinking.shushu.APPID;
            String serverUrl = dataBean.thinking.shushu.SERVER_URL;
            boolean isImport = Kits.isLibraryImported("cn.thinkingdata.analytics.TDAnalytics");
            LogHelper.log("TDAnalytics---isImport--", isImport);
            if (!isImport) {
                ThinkingAnalyticsState.analyticsDisabled = true;
                LogTool.d("未导入TDAnalytics依赖库");
            } else if (Kits.Empty.check(appId) || Kits.Empty.check(serverUrl)) {
                ThinkingAnalyticsState.analyticsDisabled = true;
            } else {
                if (!ThinkingAnalyticsState.initialized) {
                    ThinkingAnalyticsState.initialized = true;
                    ThinkingAnalyticsState.analyticsDisabled = false;
                    TDAnalytics.init(AwInSDK.mApplication, appId, serverUrl);
                    TDAnalytics.enableLog(true);
                    TDAnalytics.enableThirdPartySharing(261);
                    TDAnalytics.enableAutoTrack(51);
                }
            }
        }
        if (dataBean.af != null) {
            if (!Kits.Empty.check(dataBean.af.share_template_id)) {
                String share_template_id = dataBean.af.share_template_id;
                // 邀请人分享的链接
                AppsFlyerLib.getInstance().setAppInviteOneLink(share_template_id);
                // 被邀请人打开后，需要监听是否有回调
                AppsFlyerLib.getInstance().subscribeForDeepLink(new AppsFlyerDeepLinkListener());
            }
            String android_key = dataBean.af.android_key;
            boolean isImport = Kits.isLibraryImported("com.appsflyer.AppsFlyerLib");
            LogHelper.log("appsflyer--isImport--", isImport);
            if (!isImport) {
                AppsFlyerTracker.disabled = true;
                LogTool.d("未导入appsflyer依赖库");
            } else if (!AppsFlyerTracker.initialized) {
                if (Kits.Empty.check(android_key)) {
                    AppsFlyerTracker.disabled = true;
                } else {
                    AppsFlyerTracker.initialized = true;
                    AppsFlyerLib.getInstance().setCustomerUserId(Constants.OAID);
                    AppsFlyerLib.getInstance().init(android_key, new AppsFlyerConversionListener(), AwInSDK.mActivity);
                    LogTool.d("AppsFlyer uid：" + AppsFlyerLib.getInstance().getAppsFlyerUID(AwInSDK.mActivity));
                    AppsFlyerAdRevenue.initialize(new AppsFlyerAdRevenue.Builder(AwInSDK.mActivity.getApplication())
                            .build());
                    AppsFlyerLib.getInstance().setDebugLog(true);
                    AppsFlyerLib.getInstance().start(AwInSDK.mActivity);
                    // The bootstrap event is tracked only when AppsFlyer is not marked disabled.
                    if (AppsFlyerTracker.disabled) {
                        LogTool.d("启动、激活上报失败，AF未启用");
                    } else {
                        AppsFlyerTracker.trackEvent("bootstrap", new HashMap<>());
                    }
                }
            }
        }
        if (dataBean.ai_help != null) {
            AiHelpManager.init(dataBean.ai_help.app_key, dataBean.ai_help.domain, dataBean.ai_help.android_app_id);
        }
        if (dataBean.adjust != null) {
            // Event names are assigned before initAdjust, so they are in place when Adjust starts;
            // the dc name map is copied even when there is no client block.
            if (dataBean.adjust.client != null) {
                AdjustTracker.initEventName = dataBean.adjust.client.bootstrap;
                AdjustTracker.registerEventName = dataBean.adjust.client.reg;
                AdjustTracker.loginEventName = dataBean.adjust.client.login;
                AdjustTracker.chargeEventName = dataBean.adjust.client.charge_ok;
                AdjustTracker.newPayEventName = dataBean.adjust.client.event_new_pay;
                // 广告事件名
                AdjustTracker.adRewardEventName = dataBean.adjust.client.ad_reward;
                AdjustTracker.initAdjust(dataBean.adjust.client.apptoken);
            }
            AdjustTracker.eventNameMap = dataBean.adjust.dc;
        }
        if (dataBean.login_param != null) {
            GoogleLoginHelper.serverClientId = dataBean.login_param.googleServerClientId;
            GoogleLogin.playClientId = dataBean.login_param.googlePlayClientId;
        }
        // ConsentManager uses this value to decide whether RewardedAdLoader's MobileAds start
        // runs.
        Constants.CONFIG_AD_IDS = dataBean.channel_ad;
        if (dataBean.channel_ads != null) {
            SdkConfigBean.DataBean.AdBean.admobBean admobBean = dataBean.channel_ads.admob;
            SdkConfigBean.DataBean.AdBean.maxBean maxBean = dataBean.channel_ads.max;
            if (admobBean != null) {
                LogTool.d("admobBean--- !=null");
                SdkBootstrap.isAdmobEnabled = true;
                AdmobManager.rewardedIds = admobBean.rewardedAd;
                AdmobManager.interstitialIds = admobBean.interstitialAd;
                AdmobManager.bannerIds = admobBean.bannerAd;
                AdmobManager.openAdIds = admobBean.appOpenAd;
            }
            if (maxBean != null) {
                SdkBootstrap.isMaxEnabled = true;
                LogTool.d("maxBean--- !=null");
                AdLoader.rewardedIds = maxBean.rewardedAd;
                AdLoader.interstitialIds = maxBean.interstitialAd;
                AdLoader.bannerIds = maxBean.bannerAd;
                AdLoader.openAdIds = maxBean.appOpenAd;
            }
        }
        // These switches compare with 1, so any other value, including 0, turns the feature off.
        FirebaseTracker.enabled = dataBean.is_firebase == 1;
        FacebookLogin.enabled = dataBean.is_facebook == 1;

        Constants.FACEBOOK_PERMISSION = dataBean.fb_user_permission;

        LoginController.isAutoLoginEnabled = dataBean.jump_login == 1;
        LoginController.lastLoginType = dataBean.jump_login_type;
        Constants.IS_SHOW_EAST_ASIA_AUTH = dataBean.is_vietnam_audit == 1;

        SdkBootstrap.isRoleReportEnabled = dataBean.is_role_report == 1;
        SdkBootstrap.isClientAdReportEnabled = dataBean.is_client_ad_report == 1;
        SdkBootstrap.isCrashLogEnabled = dataBean.is_crash_log == 1;
        SdkBootstrap.isUmpEnabled = dataBean.is_ump == 1;

        // Logging before this line follows whatever value isDebug held earlier.
        LogTool.isDebug = dataBean.is_socket_log == 1;

        FloatBallHelper.get().init();
        AdReporter.init(dataBean);
        // Consent runs last so the ad flags set above are in place when it starts the ad SDKs.
        ConsentManager.requestConsent();
    }
}
