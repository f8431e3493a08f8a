/*
 * Handles a tap on a login-type row in SaveProgressDialog. It records an app_save_progress_account
 * event for each type and starts that type's login with 3, where LoginDialog's listener passes 0.
 * The email type opens EmailLoginDialog's progress variant over the save-progress dialog.
 */
package app.account.dialog;

import android.app.Activity;

import app.adapter.LoginTypeAdapter;
import app.ads.LocalEventRecorder;
import app.facebook.FacebookLogin;
import app.google.GoogleLogin;
import app.google.GoogleLoginHelper;
import app.vk.VkLogin;

import com.zalnovio.sdk.ui.view.recycler.RecyclerItemCallback;

public final class SaveProgressItemClickListener extends RecyclerItemCallback {
    public final SaveProgressDialog owner;
    public final Activity activity;

    public SaveProgressItemClickListener(SaveProgressDialog dialog, Activity activity) {
        this.owner = dialog;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Object data, int action, Object holder) {
        String loginType = (String) data;
        // data must be the login-type String and holder a LoginTypeAdapter.Item, or the casts
        // throw.
        LoginTypeAdapter.Item item = (LoginTypeAdapter.Item) holder;
        // The five cases match the five types SaveProgressDialog keeps. Any other string,
        // "LOGIN_VISITOR" included, does nothing, and a null string makes the switch throw
        // NullPointerException.
        switch (loginType) {
            case "LOGIN_VK":
                LocalEventRecorder.recordLocalEvent("app_save_progress_account_vk");
                VkLogin.login(activity, 3);
                break;
            case "LOGIN_GOOGLE_PLAY":
                LocalEventRecorder.recordLocalEvent("app_save_progress_account_google_play");
                GoogleLogin.login(3);
                break;
            case "LOGIN_GOOGLE":
                LocalEventRecorder.recordLocalEvent("app_save_progress_account_google");
                GoogleLoginHelper.login(activity, 3);
                break;
            case "LOGIN_FACEBOOK":
                LocalEventRecorder.recordLocalEvent("app_save_progress_account_fb");
                FacebookLogin.login(activity, 3);
                break;
            case "LOGIN_EMAIL":
                LocalEventRecorder.recordLocalEvent("app_save_progress_account_email");
                // owner.dialog is the static field, so the email dialog gets the current
                // save-progress dialog, which stays open here.
                EmailLoginDialog.showEmailLoginForProgress(activity, owner.dialog, true);
                break;
        }
    }
}
