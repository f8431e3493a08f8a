/*
 * Routes SDK events outward. Login success and logout reach AwInSDK.loginListener only while one
 * is set; otherwise the call has no effect and nothing is queued. The other notifications only
 * write debug lines.
 */
package notifier;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.LogTool;

/**
 * Hands the SDK's results on to the game: login and logout to AwInSDK.loginListener; the rest is
 * logged, as the game registers no listener for it.
 */
public final class AdInitNotifier {
    public static void notifyUserInfo(LoginResultBean.DataBean dataBean, int type) {
        // dataBean must be non-null, because its account is read while building the string even
        // when debug logging is off.
        LogTool.d("notifyUserInfo type:" + type + ", account:" + dataBean.account);
        if (AwInSDK.loginListener != null) {
            AwInSDK.loginListener.onLoginSuccess(dataBean);
        }
    }

    /**
     * dataBean is not used here; only the logout type is passed on.
     */
    public static void onLogout(LoginResultBean.DataBean dataBean, int logoutType) {
        if (AwInSDK.loginListener != null) {
            AwInSDK.loginListener.onLogout(logoutType);
        }
    }

    public static void onAdIdReady() {
        LogTool.d("ADID ready: " + Constants.ADID);
    }

    public static void notifyOaidChanged() {
        LogTool.d("OAID changed: " + Constants.OAID);
    }

    public static void setPrivacyAgreed(boolean agreed) {
        LogTool.d("privacy agreed: " + agreed);
    }

    public static void notifyExchangeResult(String json) {
        LogTool.d("exchange result: " + json);
    }
}
