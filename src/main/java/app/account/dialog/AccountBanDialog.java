/*
 * Shows the account-ban notice with support contact rows and a close button. Each one has its own
 * on/off rule. showBanDialogAsync moves the work onto the main looper, and showBanDialog builds
 * and shows the dialog, then hides rows that cannot be used. A row is hidden when the stored SDK
 * config has no Facebook service entry, or when AIHelp is not initialized. onAiHelpClick checks
 * AIHelp's state again before opening it, so calling it directly is also guarded.
 */
package app.account.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import net.aihelp.config.ApiConfig;
import net.aihelp.init.AIHelpSupport;

import app.ads.LocalEventRecorder;
import app.aihelp.AiHelpManager;
import app.base.CustomDialog;
import app.facebook.FacebookLogin;

public final class AccountBanDialog {
    /**
     * Read once when the instance is created, so the dialog attaches to whatever activity the SDK
     * holds at that moment.
     */
    public final Activity activity = AwInSDK.mActivity;
    public CustomDialog dialog;

    public static void showBanDialogAsync() {
        // A new instance is made on each call, so the dismiss at the top of showBanDialog only
        // matters if showBanDialog is called twice on one instance.
        MainLooper.getInstance().post(() -> new AccountBanDialog().showBanDialog());
    }

    private void onCloseClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void showBanDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        LocalEventRecorder.recordLocalEvent("app_show_ban_dialog");
        dialog = new CustomDialog.CustomDialogBuilder(activity, "aw_account_ban", AccountBanDialog.class.getName())
                .setWidth(320)
                .addClickListener(ResourceUtil.getId(activity, "service_fb"), v -> FacebookLogin.showService())
                .addClickListener(ResourceUtil.getId(activity, "service_aihelper"), AccountBanDialog::onAiHelpClick)
                .addClickListener(ResourceUtil.getId(activity, "iv_close"), this::onCloseClick)
                .build();
        dialog.show();
        RelativeLayout fb = dialog.findViewById(ResourceUtil.getId(activity, "service_fb"));
        RelativeLayout aihelp = dialog.findViewById(ResourceUtil.getId(activity, "service_aihelper"));

        SdkConfigBean.DataBean sdkConfig = SPUtils.getSdkConfig();
        // The Facebook row is hidden only when a config exists and either kefu or kefu.fb is
        // empty; with no stored config it stays visible, and an empty kefu short-circuits before
        // kefu.fb is read.
        if (sdkConfig != null && (Kits.Empty.check(sdkConfig.kefu) || Kits.Empty.check(sdkConfig.kefu.fb))) {
            fb.setVisibility(View.GONE);
        }
        if (!AiHelpManager.initialized) {
            aihelp.setVisibility(View.GONE);
        }
    }

    public static void onAiHelpClick(View v) {
        // Either flag blocks the call: a skipped init, or one that has not finished, only logs and
        // returns.
        if (AiHelpManager.initSkipped || !AiHelpManager.initialized) {
            LogTool.d("调用失败，AIHelp未启用，或未导入Aihelp依赖库");
            return;
        }
        // No welcome message is set; the entrance id is passed as given.
        ApiConfig apiConfig = new ApiConfig.Builder().setEntranceId("E001").setWelcomeMessage(null).build();
        AIHelpSupport.show(apiConfig);
    }
}
