/*
 * Shows a save-progress variant of the login dialog: the same layout and adapter, titled from
 * aw_save_progress, with a visible close button and an extra text line. Only account login types
 * are offered. Row taps go to SaveProgressItemClickListener. Log text and logo taps feed
 * onDebugTap, which toggles LogTool debug output in the same way as in LoginDialog.
 */
package app.account.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LoginTypeAdapter;
import app.base.CustomDialog;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.ui.view.recycler.SyLinearLayoutManager;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public final class SaveProgressDialog {

    public ArrayList loginTypes;
    /**
     * Static, so it is shared across instances. show dismisses whatever save-progress dialog is
     * up, and the close button and the email flow act on the current one.
     */
    public static CustomDialog dialog;
    public RecyclerView recyclerView;

    /**
     * Tap window state for onDebugTap, reset to 0 once a toggle happens.
     */
    public int clickCount = 0;
    public long lastClickTime = 0;

    private void onCloseClicked(View view) {
        if (dialog != null) dialog.dismiss();
    }

    // Five taps within three seconds toggle debug logging
    public final void onDebugTap() {
        long now = System.currentTimeMillis();
        // A window lasts 3000 ms from its first tap, and lastClickTime moves only when a new
        // window opens. Taps at 0, 500, 1500, 2500 and 3000 ms toggle, since 3000 - 0 is still
        // within the bound.
        if (lastClickTime != 0 && ((now - lastClickTime) <= 3000)) {
            clickCount++;
        } else {
            clickCount = 1;
            lastClickTime = now;
        }

        if (clickCount == 5) {
            LogTool.isDebug = !LogTool.isDebug;

            Log.d(LogTool.TAG_PUBLIC, LogTool.isDebug ? "打开日志" : "关闭日志");
            clickCount = 0;
            lastClickTime = 0;
        }
    }

    public final void show(Activity activity) {
        if (dialog != null) dialog.dismiss();

        // Same filter as LoginDialog but without LOGIN_VISITOR, keeping the constant list's order,
        // so guest login is not offered here.
        List<String> loginTypeList = Constants.LOGIN_TYPE_LIST;
        List<String> list = new ArrayList<>();
        for (String loginType : loginTypeList) {
            if (loginType.equals("LOGIN_GOOGLE") ||
                    loginType.equals("LOGIN_FACEBOOK") || loginType.equals("LOGIN_GOOGLE_PLAY")
                    || loginType.equals("LOGIN_EMAIL") || loginType.equals("LOGIN_VK")) {
                list.add(loginType);
            }
        }

        loginTypes = (ArrayList) list;

        int styleId = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity, "aw_phone_login_new_vertical", SaveProgressDialog.class.getName())
                .setWidth(330);
        builder.themeResId = styleId;

        builder.addClickListener(ResourceUtil.getId(activity, "tv_log"), view -> onDebugTap())
                .addClickListener(ResourceUtil.getId(activity, "iv_logo"), view -> onDebugTap())
                .addClickListener(ResourceUtil.getId(activity, "iv_close"), this::onCloseClicked);
        dialog = builder.build();
        dialog.show();

        TextView tvLoginTitle = dialog.findViewById(ResourceUtil.getId(activity, "tv_login_title"));
        // close is shown here, while LoginDialog hides the same view. Its click listener,
        // registered on the builder, dismisses the shared dialog.
        ImageView close = dialog.findViewById(ResourceUtil.getId(activity, "iv_close"));
        TextView tvLoginText = dialog.findViewById(ResourceUtil.getId(activity, "tv_login_text"));

        close.setVisibility(View.VISIBLE);
        tvLoginText.setVisibility(View.VISIBLE);

        tvLoginTitle.setText(ResourceUtil.getString("aw_save_progress"));

        recyclerView = dialog.findViewById(ResourceUtil.getId(activity, "recyclerView"));
        RecyclerView.LayoutManager layoutManager = new SyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        LoginTypeAdapter adapter = new LoginTypeAdapter(activity);
        adapter.setRecItemClick(new SaveProgressItemClickListener(this, activity));
        adapter.setData(loginTypes);
        recyclerView.setAdapter(adapter);
    }
}
