/*
 * Receives the AppLovin SDK initialization callback and logs whether test mode is on. It then sets
 * AdLoader.sdkInitialized, so every load in AdLoader gets past its first check, and tells the host
 * through adInitListener.
 */
package app.ads3;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        LogTool.d("AppLovinSdk初始化成功");
        LogTool.d("isTestMode=" + appLovinSdkConfiguration.isTestModeEnabled());
        LogTool.d("AppLovinSdk--callInitSuccess");
        AdLoader.sdkInitialized = true;
        if (AwInSDK.adInitListener != null) {
            AwInSDK.adInitListener.initAdSuccess();
        }
    }
}
