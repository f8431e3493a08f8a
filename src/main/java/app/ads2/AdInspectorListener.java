/*
 * Logs a debug line when the Mobile Ads ad inspector is closed, and ignores the error it is
 * passed.
 */
package app.ads2;

import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;

public final class AdInspectorListener implements OnAdInspectorClosedListener {
    @Override
    public void onAdInspectorClosed(AdInspectorError adInspectorError) {
        LogTool.d("AdmobSdk--adDebugger");
    }
}
