/*
 * Handles a tap on a login-type row in LoginDialog. It records an event for the chosen type and
 * starts that type's login, passing 0 where the save-progress listener passes 3. The email type
 * opens EmailLoginDialog over the login dialog.
 */
package app.account.dialog;

import android.app.Activity;

import app.adapter.LoginTypeAdapter;
import app.ads.LocalEventRecorder;
import app.ads.LoginHelper;
import app.facebook.FacebookLogin;
import app.google.GoogleLogin;
import app.google.GoogleLoginHelper;
import app.vk.VkLogin;

import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.ui.view.recycler.RecyclerItemCallback;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

public final class LoginTypeClickListener extends RecyclerItemCallback {
    public final LoginDialog owner;
    public final Activity activity;

    public LoginTypeClickListener(LoginDialog dialog, Activity activity) {
        this.owner = dialog;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Object data, int action, Object holder) {
        // data must be the row's login-type String and holder a LoginTypeAdapter.Item, or the casts
        // throw. A null type makes the switch throw NullPointerException.
        String loginType = (String) data;

        LoginTypeAdapter.Item item = (LoginTypeAdapter.Item) holder;
        // A type string outside the six cases falls through with nothing done.
        switch (loginType) {
            case "LOGIN_VK":
                LocalEventRecorder.recordLocalEvent("app_login_vk");
                VkLogin.login(activity, 0);
                break;
            case "LOGIN_VISITOR":
                // Only the guest path is guarded against fast repeat taps. It saves its event
                // through SPUtils with the device MAC, rather than through LocalEventRecorder, and
                // then starts the loading relogin.
                if (ClickUtils.isFastClick()) {
                    LogTool.e("快速登录防爆点击");
                    return;
                }
                EventData.EventsBean eventDto = new EventData.EventsBean();
                eventDto.event = "app_login_guest";
                eventDto.properties.put("mac", DeviceUtil.getMac());
                SPUtils.saveEventData(eventDto);
                LoginHelper.showLoadingAndRelogin();
                break;
            case "LOGIN_GOOGLE_PLAY":
                LocalEventRecorder.recordLocalEvent("app_login_google_play");
                GoogleLogin.login(0);
                break;
            case "LOGIN_GOOGLE":
                LocalEventRecorder.recordLocalEvent("app_login_google");
                GoogleLoginHelper.login(activity, 0);
                break;
            case "LOGIN_FACEBOOK":
                LocalEventRecorder.recordLocalEvent("app_login_facebook");
                FacebookLogin.login(activity, 0);
                break;
            case "LOGIN_EMAIL":
                LocalEventRecorder.recordLocalEvent("app_login_email_first");
                // owner.dialog is LoginDialog's static field, so the email dialog receives
                // whichever login dialog is current; that dialog is not dismissed here.
                EmailLoginDialog.showEmailLogin(activity, owner.dialog);
                break;
        }
    }
}
