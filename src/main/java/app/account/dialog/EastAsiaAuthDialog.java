/*
 * Shows a full-screen authentication page in a WebView and, once it is dismissed, stores the SDK
 * config and continues startup. show posts to MainLooper; showAuthDialog then sizes the dialog to
 * the real screen, wires the close and refresh buttons, the JavaScript bridge and
 * AuthWebChromeClient, and loads the page while the shared progress dialog runs. The dialog is
 * kept in a static field so that a later call can dismiss the earlier one.
 */
package app.account.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ads.H5Bridge;
import app.ads.LocalEventRecorder;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.PermissionsUtil;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.WebViewConfigUtil;
import app.base.CustomDialog;

/**
 * 实名认证弹窗
 */
public final class EastAsiaAuthDialog {

    /**
     * This field is static and shared across instances, so closeDialog and any later
     * showAuthDialog call act on the most recently built dialog.
     */
    public static CustomDialog dialog;
    /**
     * The animation is loaded on the first refresh tap and reused by later taps on the same
     * instance.
     */
    public Animation animation;

    public static void show(final Activity activity, final SdkConfigBean.DataBean data) {
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                EastAsiaAuthDialog authDialog = new EastAsiaAuthDialog();
                authDialog.showAuthDialog(activity, data);
            }
        });
    }

    public final void showAuthDialog(Activity activity, final SdkConfigBean.DataBean data) {
        // Closes a page still shown from an earlier call.
        if (dialog != null) {
            // Dismissing the old dialog runs its dismiss listener, so the earlier call's config is
            // saved and permissions are requested before the new page is built.
            dialog.dismiss();
        }

        // When either the activity or the application context is reported destroyed, the method
        // returns before anything is built.
        if (ContextUtil.isDestroy(activity)) {
            return;
        }

        Context appContext = AwInSDK.mApplication;
        if (ContextUtil.isDestroy(appContext)) {
            return;
        }

        //全面屏适配
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        // getRealMetrics includes the system bar areas, so the dialog covers the whole physical
        // screen rather than only the usable window.
        display.getRealMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        int style = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(
                activity, "aw_south_asia_auth",
                EastAsiaAuthDialog.class.getName()
        );
        builder.width = screenWidth;
        builder.height = screenHeight;
        builder.styleId = style;

        dialog = builder
                .addClickListener(ResourceUtil.getId(activity, "iv_close"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeDialog(v);

                    }
                }).build();
        dialog.show();

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so back presses do not close the dialog;
                // all other keys fall through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        WebView webView = dialog.findViewById(ResourceUtil.getId(activity, "webView"));
        final ImageView refreshView = dialog.findViewById(ResourceUtil.getId(activity, "refresh_view"));
        TextView titleText = dialog.findViewById(ResourceUtil.getId(activity, "title_text"));
        ProgressBar progressBar = dialog.findViewById(ResourceUtil.getId(activity, "pb"));

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // WebView 默认先隐藏,加载完成后再展示
        webView.setVisibility(View.INVISIBLE);
        WebViewConfigUtil.setWebViewConfig(webView);
        // The bridge is exposed to page scripts under the name awsdk.
        webView.addJavascriptInterface(new H5Bridge(activity), "awsdk");
        webView.setWebChromeClient(new AuthWebChromeClient(progressBar , webView , titleText));

        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The spin animation is queued on the view, while reload runs immediately.
                refreshView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (animation == null) {
                            animation = AnimationUtils.loadAnimation(activity, ResourceUtil.getAnimId(activity,"aw_anim_refresh"));
                        }
                        refreshView.startAnimation(animation);
                    }
                });
                if (webView != null) {
                    webView.reload();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // This runs on every dismissal, whether it comes from the close button or from a
                // newer showAuthDialog call.
                SPUtils.saveSdkConfig(data);
                PermissionsUtil.initPermission(activity);
                LocalEventRecorder.recordLocalEvent("app_notice_agree");
            }
        });

        String url = "https://auth.example/vncert";
        webView.loadUrl(url);
        // AuthWebChromeClient closes this progress dialog when loading reaches 100.
        ProgressDialogUtil.getInstance().show();
        LogTool.e("url:" + url);
    }

    private void closeDialog(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
