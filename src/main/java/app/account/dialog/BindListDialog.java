/*
 * Builds the bind-management dialog from the server's login-type list, inflating one row per known
 * type into ll_bind_list once the dialog is shown. Each row captures its type code and bound state
 * when it is built. A tap dismisses this dialog and hands off to UnbindDialog or AccountBinder.
 * typeCode maps the string types to the API codes, which also index LABELS.
 */
package app.account.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.util.ResourceUtil;

import java.util.List;

import app.ads.AccountBinder;
import app.ads.LocalEventRecorder;
import app.base.CustomDialog;

/**
 * One row per login type of the list with its bind state. A row binds that type, or unbinds it
 * when it is bound; rows of unknown types are left out.
 */
public final class BindListDialog {
    /**
     * Indexed by the code typeCode returns, so every LoginTypeApi code it maps to must lie between
     * 1 and 5; a larger code would throw ArrayIndexOutOfBoundsException. Index 0 is unused because
     * 0 marks an unknown type, and those are skipped.
     */
    private static final String[] LABELS = {"", "Facebook", "Google", "Email", "VK", "Google Play"};
    public CustomDialog dialog;

    public final void show(Activity activity, List<BindListBean.DataBean> list) {
        LocalEventRecorder.recordLocalEvent("app_bind_account_show");
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_bind_list", BindListDialog.class.getName())
                .setWidth(320);
        builder.style = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        // The lambda reads the dialog field when it is clicked, and by then the field has been
        // assigned by this same statement.
        dialog = builder.addClickListener(ResourceUtil.getId(activity, "iv_back"), v -> dialog.dismiss()).build();
        dialog.show();

        LinearLayout rows = dialog.findViewById(ResourceUtil.getId(activity, "ll_bind_list"));
        for (BindListBean.DataBean item : list) {
            int type = typeCode(item.type);
            if (type == 0) continue;
            // Only is_bind == 1 counts as bound; any other value shows the bind action.
            boolean bound = item.is_bind == 1;
            View row = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "aw_item_login_type"), rows, false);
            TextView name = row.findViewById(ResourceUtil.getId(activity, "tv_login_type"));
            name.setText(LABELS[type] + " · " + ResourceUtil.getString(bound ? "aw_bind_list_unbind" : "aw_bind_list_bind"));
            row.setOnClickListener(v -> {
                dialog.dismiss();
                if (bound) {
                    UnbindDialog.showAsync(activity, type);
                } else {
                    AccountBinder.bindAccount(type);
                }
            });
            rows.addView(row);
        }
    }

    private static int typeCode(String type) {
        // String.valueOf turns a null type into "null", so a missing type falls to default and
        // returns 0 instead of throwing in the switch.
        switch (String.valueOf(type)) {
            case Constants.LoginType.LOGIN_FACEBOOK:
                return Constants.LoginTypeApi.FACEBOOK;
            case Constants.LoginType.LOGIN_GOOGLE:
                return Constants.LoginTypeApi.GOOGLE;
            case Constants.LoginType.LOGIN_EMAIL:
                return Constants.LoginTypeApi.EMAIL;
            case Constants.LoginType.LOGIN_VK:
                return Constants.LoginTypeApi.VK;
            case Constants.LoginType.LOGIN_GOOGLEPLAY:
                return Constants.LoginTypeApi.GOOGLEPLAY;
            default:
                return 0;
        }
    }
}
