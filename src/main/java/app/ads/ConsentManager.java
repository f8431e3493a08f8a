/*
 * Asks Google's User Messaging Platform for the user's consent status, shows the consent form when
 * it is required, and starts the ad SDKs switched on by the server config once ads may be
 * requested. requestConsent stores the ConsentInformation in a static field that
 * onConsentFormResult reads later, so requestConsent must run first. Both methods run the same SDK
 * start-up block. In requestConsent the block runs right after the update request is issued; that
 * request is asynchronous, so canRequestAds there reflects consent already stored on the device.
 * In onConsentFormResult it runs after the form flow ends.
 */
package app.ads;

import app.ads2.AdmobInitListener;
import app.ads2.AdmobManager;
import app.ads3.AdLoader;
import app.ads3.SdkInitListener;

import com.applovin.sdk.AppLovinSdk;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager {

    /**
     * Assigned only in requestConsent; onConsentFormResult dereferences it without a null check.
     */
    public static ConsentInformation consentInformation;

    /**
     * Called as the last step of SdkBootstrap.applyInitConfig, so every flag it reads
     * (isClientAdReportEnabled, isAdmobEnabled, isMaxEnabled, CONFIG_AD_IDS) already holds the
     * fetched config.
     */
    public static void requestConsent() {

        // ConsentRequestParameters 请求同意书更新
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        // getConsentInformation -> requestConsentInfoUpdate -> loadAndShowConsentFormIfRequired -> canRequestAds
        // 获取用户同意对象
        consentInformation = UserMessagingPlatform.getConsentInformation(AwInSDK.mActivity);
        // 请求更新同意书
        consentInformation.requestConsentInfoUpdate(AwInSDK.mActivity, params,
                // 更新同意信息
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(AwInSDK.mActivity, ConsentManager::onConsentFormResult)
                // 失败回调
                , formError -> LogTool.d(String.format("%s: %s", formError.getErrorCode(), formError.getMessage()))
        );
        // 可加载广告时执行初始化
        if (consentInformation.canRequestAds()) {
            LogTool.d("initUMPSDK--可加载广告2");
            // Every SDK start below is gated on the server's is_client_ad_report switch; with it
            // off, no ad SDK starts here even with consent granted.
            if (SdkBootstrap.isClientAdReportEnabled) {
                if (SdkBootstrap.isAdmobEnabled) {
                    boolean initialized = AdmobManager.initialized;
                    // The classpath probe ensures the MobileAds call below is reached only when
                    // that class can be found in the app.
                    boolean isImport = Kits.isLibraryImported("com.google.android.gms.ads.MobileAds");
                    LogHelper.log("Admob--isImport--", isImport);
                    if (!isImport) {
                        // Forcing the flag false makes later AdMob code treat the SDK as not
                        // started when the library is absent.
                        AdmobManager.initialized = false;
                        LogTool.d("未导入Admob依赖库");
                    } else if (!initialized) {
                        // 初始化Admob广告SDK
                        MobileAds.initialize(AwInSDK.mActivity, new AdmobInitListener());
                    }
                }
                // Same pattern for AppLovin MAX, guarded by AdLoader.sdkInitialized instead.
                if (SdkBootstrap.isMaxEnabled) {
                    boolean initialized = AdLoader.sdkInitialized;
                    boolean isImport = Kits.isLibraryImported("com.applovin.sdk.AppLovinSdk");
                    LogHelper.log("AppLovin MAX --isImport--", isImport);
                    if (!isImport) {
                        AdLoader.sdkInitialized = false;
                        LogTool.d("未导入AppLovin MAX Sdk依赖库");
                    } else if (!initialized) {
                        // The mediation provider and verbose logging are set on the shared
                        // instance before initializeSdk, so they apply to that initialization.
                        AppLovinSdk.getInstance(AwInSDK.mActivity).setMediationProvider("max");
                        AppLovinSdk.getInstance(AwInSDK.mActivity).getSettings().setVerboseLogging(true);
                        AppLovinSdk.initializeSdk(AwInSDK.mActivity, new SdkInitListener());
                    }
                }
                // This branch depends on channel_ad from the config, not on isAdmobEnabled, so
                // MobileAds.initialize can run here and in the AdMob branch above, each time with
                // a different listener.
                if (!Kits.Empty.check(Constants.CONFIG_AD_IDS)) {
                    //直接使用代码配置Ad初始化SDK
                    boolean initialized = RewardedAdLoader.initialized;
                    boolean isImport = Kits.isLibraryImported("com.google.android.gms.ads.MobileAds");
                    LogHelper.log("Admob--isImport--", isImport);
                    if (!isImport) {
                        RewardedAdLoader.initialized = false;
                        LogTool.d("未导入Admob依赖库");
                    } else if (!initialized) {
                        // The flag is set before initialize is called, so running this block again
                        // (for example from onConsentFormResult) skips a second start;
                        // RewardedLoadCallback refuses to show an ad while it is false.
                        RewardedAdLoader.initialized = true;
                        // Initialize the Google Mobile Ads SDK.
                        MobileAds.initialize(AwInSDK.mActivity, new AdInitListener());
                    }
                }
                LogTool.d("调用广告初始化接口");
            }
        }
        // SP保存,标记缓存
        SPUtils.save("aw_sdk_sp_ump_authorzation", Boolean.TRUE);
    }

    /**
     * Completion callback of loadAndShowConsentFormIfRequired; formError is null when the flow
     * finished without error, and the start-up block runs in both cases.
     */
    public static void onConsentFormResult(FormError formError) {
        if (formError != null)
            LogTool.d(String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        // 可加载广告时执行初始化
        if (consentInformation.canRequestAds()) {
            LogTool.d("initUMPSDK--可加载广告1");
            if (SdkBootstrap.isClientAdReportEnabled) {
                if (SdkBootstrap.isAdmobEnabled) {
                    boolean initialized = AdmobManager.initialized;
                    boolean isImport = Kits.isLibraryImported("com.google.android.gms.ads.MobileAds");
                    LogHelper.log("Admob--isImport--", isImport);
                    if (!isImport) {
                        AdmobManager.initialized = false;
                        LogTool.d("未导入Admob依赖库");
                    } else if (!initialized) {
                        // 初始化Admob广告SDK
                        MobileAds.initialize(AwInSDK.mActivity, new AdmobInitListener());
                    }
                }
                if (SdkBootstrap.isMaxEnabled) {
                    boolean initialized = AdLoader.sdkInitialized;
                    boolean isImport = Kits.isLibraryImported("com.applovin.sdk.AppLovinSdk");
                    LogHelper.log("AppLovin MAX --isImport--", isImport);
                    if (!isImport) {
                        AdLoader.sdkInitialized = false;
                        LogTool.d("未导入AppLovin MAX Sdk依赖库");
                    } else if (!initialized) {
                        AppLovinSdk.getInstance(AwInSDK.mActivity).setMediationProvider("max");
                        AppLovinSdk.getInstance(AwInSDK.mActivity).getSettings().setVerboseLogging(true);
                        AppLovinSdk.initializeSdk(AwInSDK.mActivity, new SdkInitListener());
                    }
                }
                if (!Kits.Empty.check(Constants.CONFIG_AD_IDS)) {
                    //直接使用代码配置Ad初始化SDK
                    boolean initialized = RewardedAdLoader.initialized;
                    boolean isImport = Kits.isLibraryImported("com.google.android.gms.ads.MobileAds");
                    LogHelper.log("Admob--isImport--", isImport);
                    if (!isImport) {
                        RewardedAdLoader.initialized = false;
                        LogTool.d("未导入Admob依赖库");
                    } else if (!initialized) {
                        RewardedAdLoader.initialized = true;
                        // Initialize the Google Mobile Ads SDK.
                        MobileAds.initialize(AwInSDK.mActivity, new AdInitListener());
                    }
                }
                LogTool.d("调用广告初始化接口");
            }
        }

    }
}
