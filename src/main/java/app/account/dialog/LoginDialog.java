/*
 * Shows the first login dialog, listing login types taken from Constants.LOGIN_TYPE_LIST in a
 * vertical RecyclerView whose row taps go to LoginTypeClickListener. show saves an app_login event
 * and filters the list. It then builds the dialog into the shared static field and wires the
 * adapter. Taps on the log text or the logo feed onDebugTap, which toggles LogTool debug output.
 */
package app.account.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LoginTypeAdapter;
import app.base.CustomDialog;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.ui.view.recycler.SyLinearLayoutManager;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LoginDialog {

    /**
     * Raw list of the type strings that pass the filter, handed to the adapter.
     */
    public ArrayList loginTypes;
    public static CustomDialog dialog;
    public RecyclerView recyclerView;

    /**
     * clickCount and lastClickTime hold the current tap window for onDebugTap; both reset to 0
     * after a toggle.
     */
    public int clickCount = 0;
    public long lastClickTime = 0;

    // 隐藏显示日志控件点击监听
    public final void onDebugTap() {
        long now = System.currentTimeMillis();
        // The window is measured from its first tap, not from the previous tap, because
        // lastClickTime is set only when a window opens. Taps at 0, 1000, 2000, 2500 and 2900 ms
        // reach a count of 5 and toggle. A tap at 3100 ms instead opens a new window with count 1.
        if (lastClickTime != 0 && ((now - lastClickTime) <= 3000)) {
            clickCount++;
        } else {
            clickCount = 1;
            lastClickTime = now;
        }

        // The check is equality, but the reset just below keeps the count from ever passing 5.
        if (clickCount == 5) {
            LogTool.isDebug = !LogTool.isDebug;

            Log.d(LogTool.TAG_PUBLIC, LogTool.isDebug ? "打开日志" : "关闭日志");
            clickCount = 0;
            lastClickTime = 0;
        }
    }

    public final void show(Activity activity) {
        if (dialog != null) dialog.dismiss();

        EventData.EventsBean event = new EventData.EventsBean();
        event.event = "app_login";
        event.properties.put("mac", DeviceUtil.getMac());
        event.properties.put("country", Locale.getDefault().getCountry());
        SPUtils.saveEventData(event);

        // Only the six listed type strings pass, in the order the constant list gives them. Any
        // other string is dropped, and a duplicate entry is kept twice.
        List<String> loginTypeList = Constants.LOGIN_TYPE_LIST;
        List<String> list = new ArrayList<>();
        for (String loginType : loginTypeList) {
            if (loginType.equals("LOGIN_GOOGLE") || loginType.equals("LOGIN_VISITOR")
                    || loginType.equals("LOGIN_FACEBOOK") || loginType.equals("LOGIN_GOOGLE_PLAY")
                    || loginType.equals("LOGIN_EMAIL") || loginType.equals("LOGIN_VK")) {
                list.add(loginType);
            }
        }

        loginTypes = (ArrayList) list;

        int styleId = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity, "aw_phone_login_new_vertical", LoginDialog.class.getName())
                .setWidth(330);
        builder.themeResId = styleId;

        builder.addClickListener(ResourceUtil.getId(activity, "tv_log"), view -> onDebugTap())
                .addClickListener(ResourceUtil.getId(activity, "iv_logo"), view -> onDebugTap());

        dialog = builder.build();

        dialog.show();

        ImageView close = dialog.findViewById(ResourceUtil.getId(activity, "iv_close"));
        close.setVisibility(View.INVISIBLE);

        recyclerView = dialog.findViewById(ResourceUtil.getId(activity, "recyclerView"));
        RecyclerView.LayoutManager layoutManager = new SyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        LoginTypeAdapter adapter = new LoginTypeAdapter(activity);
        adapter.setRecItemClick(new LoginTypeClickListener(this, activity));
        adapter.setData(loginTypes);
        recyclerView.setAdapter(adapter);
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
    }
}
