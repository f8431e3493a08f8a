/*
 * Guards the start of AIHelp. The library check comes first, then the once-only flag, then the
 * config check. A missing library or an empty config therefore leaves initialized false, so a
 * later call with a full config can still start it.
 */
package app.aihelp;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;

import net.aihelp.init.AIHelpSupport;

/**
 * Starts AIHelp customer support from the SDK config. initSkipped marks a missing library or config;
 * initialized limits the start to once per process.
 */
public final class AiHelpManager {

    public static volatile boolean initialized;
    public static volatile boolean initSkipped;

    /**
     * The app key is only logged: AIHelp starts from the domain and the Android app id.
     */
    public static void init(String appKey, String domain, String androidAppId) {
        if (!Kits.isLibraryImported("net.aihelp.init.AIHelpSupport")) {
            initSkipped = true;
            LogTool.d("未导入Aihelp依赖库");
            return;
        }
        if (initialized) {
            return;
        }
        if (Kits.Empty.check(domain) || Kits.Empty.check(androidAppId)) {
            initSkipped = true;
            LogTool.d("AIHelp配置为空，appKey：" + appKey);
            return;
        }
        // Cleared here so a skip recorded by an earlier call does not remain set after a
        // successful start.
        initSkipped = false;
        initialized = true;
        AIHelpSupport.initialize(AwInSDK.mApplication, domain, androidAppId, Constants.LANG);
    }
}
