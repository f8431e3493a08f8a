/*
 * Marks the Mobile Ads SDK as ready once its initialization completes, then tells the host SDK's
 * init listener, if one is set.
 */
package app.ads2;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdmobInitListener implements OnInitializationCompleteListener {
    public void onInitializationComplete(InitializationStatus status) {
        LogTool.d("MobileAds初始化成功");
        LogTool.d("s" + MobileAds.getInitializationStatus());
        LogTool.d("AdmobSdk--callInitSuccess");
        // This is set before the callback, so loads started from initAdSuccess pass AdmobManager's
        // initialized check.
        AdmobManager.initialized = true;
        if (AwInSDK.adInitListener != null) {
            AwInSDK.adInitListener.initAdSuccess();
        }
    }

}
