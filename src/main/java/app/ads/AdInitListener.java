/*
 * Receives the completion callback of MobileAds initialization. It logs the status read back from
 * MobileAds.getInitializationStatus, not the one passed in, then calls initSuccess on
 * AwInSDK.awAdListener when one is registered.
 */
package app.ads;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        LogTool.d("MobileAds初始化成功");
        InitializationStatus currentStatus = MobileAds.getInitializationStatus();
        LogTool.d("s" + currentStatus);
        LogTool.d("callInitSuccess");
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.initSuccess();
        }
    }
}
