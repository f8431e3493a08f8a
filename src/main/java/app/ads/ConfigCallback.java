/*
 * Handles the SDK config response. On success it applies the config, then shows the privacy dialog
 * or the authentication dialog, or saves the config and requests permissions directly. On failure
 * it falls back to a saved config, retries once, or shows ConfigRegainDialog.
 * SdkBootstrap.configRetryCount is the state shared across attempts, and every successful response
 * resets it.
 */
package app.ads;

import android.app.Activity;

import app.account.dialog.ConfigRegainDialog;
import app.account.dialog.ConfigRetryObserver;
import app.account.dialog.EastAsiaAuthDialog;
import app.account.dialog.PrivacyAgreementDialog;
import app.request.AdReporter;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.PermissionsUtil;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import base.BaseSubscriber;
import net.ApiException;

public final class ConfigCallback extends BaseSubscriber<SdkConfigBean> {

    public final BaseSubscriber nextCallback;

    public final Activity activity;
    public final boolean showErrors;

    public ConfigCallback(
            final ConfigRetryObserver nextCallback, final Activity activity, final boolean showErrors) {
        super();
        this.nextCallback = nextCallback;
        this.activity = activity;
        this.showErrors = showErrors;
    }

    @Override
    public final void onError(final ApiException error) {
        if (AwInSDK.awInitListener != null) {
            AwInSDK.awInitListener.initSDKFailed(error.getMessage());
        }
        // Code 405 shows a toast and exits the process 3 seconds later, skipping the saved-config
        // fallback.
        if (error.code == 405) {
            ToastUtil.toast(error.getMessage(), 1);

            // 延迟3秒再退出应用
            MainLooper.getInstance().postDelayed(() -> {
                // 退出应用
                System.exit(0);
            }, 3000L);

            return;
        }
        handleError(error, this.showErrors);
        SdkConfigBean.DataBean config = SPUtils.getSdkConfig();
        // With no saved config, one automatic retry is made. The first failure finds the count at
        // 0, raises it to 1 and refetches; a second failure finds 1 and shows the regain dialog.
        // Code 4 with a message shows that message at once.
        if (config == null) {
            if (error.code == 4 && !Kits.Empty.check(error.getMessage())) {
                ConfigRegainDialog.launch(error.getMessage());
            } else if (SdkBootstrap.configRetryCount > 0) {
                // 记录初始化失败
                LocalEventRecorder.recordLocalEvent("app_get_setting_fail");
                ConfigRegainDialog
                        .launch(ResourceUtil.getString("aw_game_config_get_fail"));
            } else {
                SdkBootstrap.configRetryCount++;
                SdkBootstrap.fetchSdkConfig(false, null);
            }
            return;
        }
        // A saved config from an earlier run lets startup continue despite the error.
        SdkBootstrap.applyInitConfig(config);
        PermissionsUtil.initPermission(activity);
    }

    @Override
    public final void onNext(final SdkConfigBean sdkConfigBean) {
        ProgressDialogUtil.getInstance().close();
        SdkBootstrap.configRetryCount = 0;
        SdkConfigBean.DataBean config = sdkConfigBean.data;
        if (config == null) {
            String msg = ResourceUtil.getString("aw_game_config_empty_hint");
            ToastUtil.toast(msg);
            ConfigRegainDialog.launch(msg);
            return;
        }
        // The next callback sees the full response before the config is applied.
        if (this.nextCallback != null) {
            this.nextCallback.onNext(sdkConfigBean);
        }
        SdkBootstrap.applyInitConfig(config);
        try {
            AdReporter.reportConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The config is only saved below, after these checks, so on a first run nothing is stored
        // yet and the privacy dialog can take over. Each dialog branch returns without saving.
        if (SPUtils.getSdkConfig() == null && !SPUtils.getHavePrivacyShow() && Constants.IS_SHOW_FIRST_START_DIALOG) {
            PrivacyAgreementDialog.launch(activity, config);
            return;
        }
        if (Constants.IS_SHOW_EAST_ASIA_AUTH && !SPUtils.getHaveAuthShow()) {
            EastAsiaAuthDialog.show(activity, config);
            return;
        }
        SPUtils.saveSdkConfig(config);
        PermissionsUtil.initPermission(activity);
    }
}
