/*
 * Adapts the login chooser's list of login-type strings to RecyclerView rows. setData swaps the
 * list and redraws every row. onCreateViewHolder inflates aw_item_login_type and caches its name
 * view in Item. onBindViewHolder sets a readable label and a click listener that reports the row
 * to the current callback.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.ui.view.recycler.RecyclerItemCallback;
import com.zalnovio.sdk.util.ResourceUtil;

import java.util.ArrayList;

/**
 * One row per login type (the Constants.LoginType strings). A tap calls the callback with
 * (position, login type, 0, row).
 */
public class LoginTypeAdapter extends RecyclerView.Adapter<LoginTypeAdapter.Item> {

    private final Activity activity;
    /**
     * Starts empty, so getItemCount is 0 before setData. setData keeps the caller's list itself,
     * so later changes to that list need another setData to be redrawn.
     */
    private ArrayList<String> data = new ArrayList<>();
    private RecyclerItemCallback recItemClick;

    public LoginTypeAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * May be set before or after binding, because the click listener reads this field at click
     * time and ignores null.
     */
    public void setRecItemClick(RecyclerItemCallback recItemClick) {
        this.recItemClick = recItemClick;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Item onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(ResourceUtil.getLayoutId(activity, "aw_item_login_type"), parent, false);
        return new Item(view, ResourceUtil.getId(activity, "tv_login_type"));
    }

    @Override
    public void onBindViewHolder(Item holder, int position) {
        String loginType = data.get(position);
        holder.tvName.setText(label(loginType));
        // The position and type are captured at bind time; setData rebinds every row, so they stay
        // current as long as the list only changes through setData.
        holder.itemView.setOnClickListener(v -> {
            if (recItemClick != null) recItemClick.onItemClick(position, loginType, 0, holder);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static String label(String loginType) {
        // Unknown types are shown as their raw string, and a null type throws NullPointerException
        // in the switch.
        switch (loginType) {
            case Constants.LoginType.LOGIN_GOOGLE:
                return "Google";
            case Constants.LoginType.LOGIN_VISITOR:
                return "Guest";
            case Constants.LoginType.LOGIN_FACEBOOK:
                return "Facebook";
            case Constants.LoginType.LOGIN_GOOGLEPLAY:
                return "Google Play";
            case Constants.LoginType.LOGIN_EMAIL:
                return "Email";
            case Constants.LoginType.LOGIN_VK:
                return "VK";
            default:
                return loginType;
        }
    }

    public static class Item extends RecyclerView.ViewHolder {
        public final TextView tvName;

        /**
         * The name view's id is looked up once per holder and reused on every bind.
         */
        public Item(View itemView, int nameId) {
            super(itemView);
            tvName = itemView.findViewById(nameId);
        }
    }
}
