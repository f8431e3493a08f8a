/*
 * Shows the account management screen. It is a full-screen dialog with the user's account ID and
 * entries for binding, switching accounts and saving progress. show needs a stored user and sends
 * the player back to login if there is none. The bind entry does not open a dialog directly. It
 * sends a signed bind-info request and lets BindListSubscriber open the bind list when the
 * response arrives. The layout name depends on orientation, and the window is stretched to match
 * parent before the dialog is shown.
 */
package app.account.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;

import app.ads.LoginController;
import app.base.CustomDialog;
import app.rx.RxSchedulers;
import app.request.ApiClient;

public final class AccountManageDialog {
    public final Activity activity = AwInSDK.mActivity;
    public CustomDialog dialog;

    public static void showAsync() {
        // Posted to the main looper so callers on any thread can open the dialog; each post uses a
        // fresh instance.
        MainLooper.getInstance().post(() -> new AccountManageDialog().show());
    }

    public final void show() {
        if (dialog != null) {
            dialog.dismiss();
        }
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        // Without a stored user there is no account to show, so control passes to logout and no
        // dialog is built.
        if (userInfo == null) {
            LoginController.logOutToLogin();
            return;
        }

        String viewName = "aw_dialog_account_manage";
        int width = 340;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        // Landscape only swaps the layout; width and style are the same for both orientations.
        if (Constants.IS_LANDSCAPE) {
            viewName = "aw_dialog_account_manage_landscape";
        }
        int styleId = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity, viewName, AccountManageDialog.class.getName())
                .setWidth(width);
        // The style is set on the builder field directly because the chain only offers setWidth
        // before the click listeners.
        builder.style = styleId;
        dialog = builder
                .addClickListener(ResourceUtil.getId(activity, "iv_back"), this::onCloseClick)
                .addClickListener(ResourceUtil.getId(activity, "tv_bind_account"), AccountManageDialog::onBindAccountClick)
                .addClickListener(ResourceUtil.getId(activity, "tv_switch_account"), v -> AccountSwitcher.show())
                .addClickListener(ResourceUtil.getId(activity, "tv_save_progress"), v -> new SaveProgressDialog().show(activity))
                .build();
        Window window = dialog.getWindow();
        // The decor padding and the MATCH_PARENT size are applied before show() so the dialog
        // opens at full screen with no inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        dialog.show();

        TextView tvUid = dialog.findViewById(ResourceUtil.getId(activity, "tv_uid"));
        // Shows the stored account value, for example "ID:  12345" for account 12345; the version
        // text below is a fixed literal.
        tvUid.setText("ID:  " + userInfo.account);
        TextView tvSDKVersion = dialog.findViewById(ResourceUtil.getId(activity, "tv_sdkversion"));
        tvSDKVersion.setText("SDK Version:  2.1.4");
    }

    /**
     * Opens nothing itself: the dialog appears only when BindListSubscriber receives the response
     * on the main thread.
     */
    public static void onBindAccountClick(View view) {
        BindListSubscriber subscriber = new BindListSubscriber();
        HashMap map = HttpUtil.getBaseParamsMap();
        map.put("token", SPUtils.getToken());
        // The token is added before signing, so it is covered by the signature. Params are sorted
        // by key, joined, and APP_KEY is appended before the MD5; the sign entry itself is not
        // part of the input.
        map.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(map)) + Constants.APP_KEY));
        // The request runs on the IO scheduler and its result is delivered on the main scheduler,
        // so the subscriber can touch views.
        ApiClient.getPrimaryService().accountBindInfo(map)
                .compose(RxSchedulers.ioSchedulers())
                .compose(RxSchedulers.mainSchedulers())
                .subscribe(subscriber);
    }

    private void onCloseClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
