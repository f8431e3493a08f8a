/*
 * Exposes methods to JavaScript running in a WebView through @JavascriptInterface. These calls
 * arrive on a WebView background thread, so UI work such as the float ball, account switching,
 * launching other apps and closing the auth dialog is posted to MainLooper. Preference updates for
 * events, bind flags and the password run directly on the calling thread. Every method logs its
 * call under the "aw_h5js" tag.
 */
package app.ads;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.account.dialog.AccountSwitcher;
import app.facebook.FacebookLogin;
import app.logout.LogoutHelper;

public final class H5Bridge {
    public final Activity activity;

    public H5Bridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void closeFloatBall() {
        LogTool.d("aw_h5js");
        // The flag is set at once on the calling thread, and only the hide itself waits for the
        // main thread; showFloatBall does the same in reverse.
        FloatBallHelper.isClose = true;
        MainLooper.getInstance().post(() -> FloatBallHelper.get().hideFloatBall());
    }

    @JavascriptInterface
    public void showFloatBall() {
        LogTool.d("aw_h5js");
        FloatBallHelper.isClose = false;
        MainLooper.getInstance().post(() -> FloatBallHelper.get().showFloatBall());
    }

    @JavascriptInterface
    public void changeLogin() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(() -> {
            // requireLogin returns true when no token is stored and has already started a logout
            // back to the login dialog, so the switcher is not shown.
            if (LoginController.requireLogin()) return;
            AccountSwitcher.show();
        });
    }

    @JavascriptInterface
    public void reportEvent(String eventsJsonStr) {
        LogTool.d("aw_h5js", eventsJsonStr);
        EventData.EventsBean eventsBean = null;
        // Malformed JSON is caught and logged; both a parse exception and a null result end the
        // call without saving anything.
        try {
            eventsBean = FastJsonUtils.toObj(eventsJsonStr, EventData.EventsBean.class);
        } catch (Exception e) {
            LogTool.e(e);
        }
        if (eventsBean == null) {
            LogTool.e("eventsBean is null!");
            return;
        }
        SPUtils.saveEventData(eventsBean);
    }

    @JavascriptInterface
    public void startApplication(String packageName, String url) {
        LogTool.d("aw_h5js", url);
        MainLooper.getInstance().post(() -> Kits.App.startApplication(activity, packageName, url));
    }

    @JavascriptInterface
    public void sendEmail(String email) {
        LogTool.d("aw_h5js", email);
        MainLooper.getInstance().post(() -> Kits.App.startSystemEmail(activity, email));
    }

    @JavascriptInterface
    public void startTel(String tel) {
        LogTool.d("aw_h5js", tel);
        MainLooper.getInstance().post(() -> Kits.App.startSystemTel(activity, tel));
    }

    @JavascriptInterface
    public void openBrowser(String url) {
        LogTool.d("aw_h5js", url);
        MainLooper.getInstance().post(() -> Kits.App.openBrowser(activity, url));
    }

    @JavascriptInterface
    public void openFacebookService() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(FacebookLogin::openService);
    }

    @JavascriptInterface
    public void callBackFloatUrl(String url) {
        LogTool.d("aw_h5js", url);
    }

    @JavascriptInterface
    public void bindPlatform(int type) {
        LogTool.d("aw_h5js", "" + type);
        // Runs directly on the JavaScript thread, without being posted to the main looper.
        AccountBinder.bindAccount(type);
    }

    @JavascriptInterface
    public void unbindPlatform(int type) {
        LogTool.d("aw_h5js", "" + type);
        LoginResultBean.DataBean user = SPUtils.getUserInfo();
        if (user != null) {
            // Only the FACEBOOK and GOOGLE types clear a flag; any other type still saves the
            // stored user back unchanged.
            if (type == Constants.LoginTypeApi.FACEBOOK) {
                user.is_bind_facebook = 0;
            } else if (type == Constants.LoginTypeApi.GOOGLE) {
                user.is_bind_google = 0;
            }
            SPUtils.saveUserInfo(user);
        }
    }

    @JavascriptInterface
    public void syncPassWord(String password) {
        LogTool.d("aw_h5js");
        LoginResultBean.DataBean user = SPUtils.getUserInfo();
        if (user != null) {
            // The password is written into the cached user record; nothing happens when no user is
            // stored.
            user.pwd = password;
            SPUtils.saveUserInfo(user);
        }
    }

    @JavascriptInterface
    public void toast(String message) {
        LogTool.d("aw_h5js", message);
        ToastUtil.toast(message);
    }

    @JavascriptInterface
    public void closeAuthDialog() {
        LogTool.d("aw_h5js");
        // Closing the dialog is posted, but setAuthShow runs immediately, so the preference is
        // written before the dialog actually closes.
        MainLooper.getInstance().post(LogoutHelper::closeAuthDialog);
        SPUtils.setAuthShow();
    }
}
