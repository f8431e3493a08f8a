/*
 * Receives AppsFlyer's attribution callbacks and only writes them to the SDK log, successes at
 * debug level and failures at error level; no state is kept and nothing is passed on.
 */
package app.appsflyer;

import com.zalnovio.sdk.util.LogTool;

import java.util.Map;

/**
 * Logs the install attribution that AppsFlyer answers after start.
 */
public final class AppsFlyerConversionListener implements com.appsflyer.AppsFlyerConversionListener {

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        LogTool.d("AF归因：" + conversionData);
    }

    @Override
    public void onConversionDataFail(String errorMessage) {
        LogTool.e("AF归因失败：" + errorMessage);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        LogTool.d("AF打开归因：" + attributionData);
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        LogTool.e("AF打开归因失败：" + errorMessage);
    }
}
