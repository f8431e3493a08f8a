/*
 * Builds dialogs from a layout name or a ready view through CustomDialogBuilder, whose public
 * fields and setters are read once in the private constructor: theme, content, outside-touch
 * cancel, window size, gravity, animation and click listeners. After build() the dialog keeps
 * nothing from the builder but its tag. isShowingFlag is kept in step only by the show and dismiss
 * overrides.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalnovio.sdk.util.ResourceUtil;

/**
 * Dialog showing a layout (by name) or a ready view. Window size, gravity, theme, animation and
 * click listeners come from the builder; BACK cancels it unless a key listener consumes BACK.
 */
public class CustomDialog extends Dialog {

    /**
     * True from show() until dismiss().
     */
    public boolean isShowingFlag;
    public final String tag;

    private CustomDialog(CustomDialogBuilder builder) {
        // The theme is resolved before the window exists, because Dialog accepts it only in its
        // constructor.
        super(builder.activity, builder.theme());
        tag = builder.tag;
        setContentView(builder.contentView);
        // This governs only touches outside the window; setCancelable is never called, so BACK
        // keeps the Dialog default.
        setCanceledOnTouchOutside(builder.cancelable);
        // Set before show(), so a caller may still change the window attributes after build().
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = builder.width;
        lp.height = builder.height;
        lp.gravity = builder.gravity;
        // Zero means no animation style was chosen, so the theme's window animation is left in
        // place.
        if (builder.animStyleId != 0) lp.windowAnimations = builder.animStyleId;
        window.setAttributes(lp);
        // This runs after setContentView because findViewById only searches the content that is
        // already installed.
        for (int i = 0; i < builder.clickListeners.size(); i++) {
            View view = findViewById(builder.clickListeners.keyAt(i));
            if (view != null) view.setOnClickListener(builder.clickListeners.valueAt(i));
        }
    }

    @Override
    public void show() {
        // Unlike isShowing(), the flag stays true across hide(), since only show and dismiss
        // change it.
        isShowingFlag = true;
        super.show();
    }

    @Override
    public void dismiss() {
        isShowingFlag = false;
        super.dismiss();
    }

    /**
     * Collects dialog settings. Fields may be set directly or through the setters, all before
     * build().
     */
    public static class CustomDialogBuilder {
        /**
         * The dialog theme, under any of three names: themeResId, then styleId, then style.
         */
        public int style;
        public int styleId;
        public int themeResId;
        /**
         * Window animation style; 0 keeps the theme's.
         */
        public int animStyleId;
        /**
         * Window size in px, or a ViewGroup.LayoutParams constant (-1 fills the screen).
         */
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int gravity = Gravity.CENTER;
        /**
         * Whether a touch outside the window cancels the dialog.
         */
        public boolean cancelable;

        private final Activity activity;
        private final View contentView;
        private final String tag;
        /**
         * Listeners are keyed by view id, so adding a second listener for the same id replaces the
         * first.
         */
        private final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

        public CustomDialogBuilder(Activity activity, String layoutName, String tag) {
            // The layout is inflated with a null parent, so the root's own layout params are
            // dropped and the width and height fields set the window size.
            this(activity, LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, layoutName), null), tag);
        }

        public CustomDialogBuilder(Activity activity, View contentView, String tag) {
            this.activity = activity;
            this.contentView = contentView;
            this.tag = tag;
        }

        /**
         * Width in dp.
         */
        public CustomDialogBuilder setWidth(int width) {
            // Converts dp to px with the display density, so 300 dp on a density-2.0 screen gives
            // 600 px. The int cast drops any fraction, and height has no dp setter.
            this.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width,
                    activity.getResources().getDisplayMetrics());
            return this;
        }

        public CustomDialogBuilder setWidthDp(int width) {
            return setWidth(width);
        }

        /**
         * Ids missing from the layout are skipped.
         */
        public CustomDialogBuilder addClickListener(int viewId, View.OnClickListener listener) {
            clickListeners.put(viewId, listener);
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }

        private int theme() {
            // When all three fields are left at zero, the theme falls back to the aw_CustomDialog
            // style, looked up by name.
            if (themeResId != 0) return themeResId;
            if (styleId != 0) return styleId;
            if (style != 0) return style;
            return ResourceUtil.getStyleId(activity, "aw_CustomDialog");
        }
    }
}
