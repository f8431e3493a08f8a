/*
 * Shows a user agreement, privacy policy or GDPR page in a WebView dialog. The dialog is sized to
 * the screen orientation. showAsync posts to the main looper, and show skips the work when either
 * the activity or the application context is destroyed. type picks only the title, and url picks
 * the page loaded into the WebView.
 */
package app.account.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.WebViewConfigUtil;

import app.base.CustomDialog;

public final class AgreementDialog {
    public CustomDialog dialog;

    public static void showAsync(Activity activity, int type, String url) {
        MainLooper.getInstance().post(() -> new AgreementDialog().show(activity, type, url));
    }

    public final void show(Activity activity, int type, String url) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Both the activity that hosts the dialog and the application context used for the window
        // size must be alive; either check failing leaves nothing shown.
        if (ContextUtil.isDestroy(activity)) {
            return;
        }
        Context appContext = AwInSDK.mApplication;
        if (ContextUtil.isDestroy(appContext)) {
            return;
        }
        // 获取屏幕尺寸
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // 根据屏幕方向指定宽高
        int width = Constants.IS_LANDSCAPE ? DensityUtil.dp2px(380.0F) : DensityUtil.dp2px(320.0F);
        // Landscape height follows the screen: a 1080-pixel-tall display at density 3 gives 1080 -
        // 240 = 840 px, while portrait always uses a fixed 380 dp.
        int height = Constants.IS_LANDSCAPE ? size.y - DensityUtil.dp2px(80.0F) : DensityUtil.dp2px(380.0F);

        int styleId = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_agreement", AgreementDialog.class.getName());
        // Width, height and style are written straight into the builder fields rather than through
        // setWidth.
        builder.width = width;
        builder.height = height;
        builder.style = styleId;
        dialog = builder.addClickListener(ResourceUtil.getId(activity, "iv_close"), this::onCloseClick).build();
        dialog.show();

        TextView agTitle = dialog.findViewById(ResourceUtil.getId(activity, "tv_name"));
        // type 0 gives the user agreement title and any other value gives privacy, so 1 shows
        // privacy; type 2 then overrides it with the GDPR title.
        agTitle.setText(type == 0 ? ResourceUtil.getString("aw_user_agreement") : ResourceUtil.getString("aw_privacy_tactics"));
        if (type == 2) {
            agTitle.setText(ResourceUtil.getString("aw_eu_gdpr"));
        }
        WebView webView = dialog.findViewById(ResourceUtil.getId(activity, "webView"));
        // The WebView is configured before loadUrl so the settings apply to the first page load.
        WebViewConfigUtil.setWebViewConfig(webView);
        webView.loadUrl(url);
        LogTool.e("url:" + url);
    }

    private void onCloseClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
