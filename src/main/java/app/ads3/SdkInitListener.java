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
        if (AwInSDK.adInitListener != null) {
            AwInSDK.adInitListener.initAdSuccess();
        }
        // Set after the host listener is told. Until this is true, every AdLoader load call
        // reports failure early.
        AdLoader.sdkInitialized = true;
    }
}
