/*
 * A loading dialog with a spinning ProgressDrawable and two optional text lines. The setters only
 * store values in fields, and onCreate applies them to the views when the dialog is first created.
 * They must therefore be called before the first show, because later calls do not change views
 * that already exist. cancel, but not dismiss, notifies the optional DismissListener, and stop
 * halts the spinner once the views exist.
 */
package com.zalnovio.sdk.ui.view.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;

public class TranslucentLoadingDialog extends Dialog {

    private String mMessage;

    /**
     * Integer.MIN_VALUE marks that no color was set, so the layout's own text color is kept.
     */
    private int color = Integer.MIN_VALUE;

    private String mNewText;

    /**
     * When true, onCreate hides the secondary text view, even if mNewText is set.
     */
    private boolean newTextGone;

    private ImageView mProgressBar;

    private ProgressDialogUtil.DismissListener mDismissListener;

    private ProgressDrawable mProgressDrawable;

    public TranslucentLoadingDialog(Context context) {
        // The theme is looked up by resource name at runtime, so a missing "aw_DialogAppTheme"
        // style affects the dialog's appearance here.
        this(context, ResourceUtil.getStyleId(context,"aw_DialogAppTheme"));
    }

    public TranslucentLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void cancel() {
        super.cancel();
        if (mDismissListener != null)
            mDismissListener.dismiss();
    }

    public void setText(String text) {
        this.mMessage = text;
    }

    public void setTextColor(int color) {
        this.color = color;
    }

    public void setText(int textResId) {
        setText(getContext().getResources().getString(textResId));
    }

    public void setNewText(String newText) {
        mNewText = newText;
    }

    public void setNewTextGone(boolean newTextGone) {
        this.newTextGone = newTextGone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getLayoutId(getContext(),"aw_loadingdialog_layout"));

        TextView messageView = findViewById(ResourceUtil.getId(getContext(), "loadingdialog_msg"));
        TextView newTextView = findViewById(ResourceUtil.getId(getContext(), "aw_tv_loading"));
        mProgressBar = findViewById(ResourceUtil.getId(getContext(), "aw_common_empty_progressbar_iv"));

        // The spinner drawable is created and tinted white from a named color resource before it
        // is attached to the ImageView.
        mProgressDrawable = new ProgressDrawable();
        mProgressDrawable.setColor(ContextCompat.getColor(getContext(), ResourceUtil.getColorId(getContext(), "aw_color_white")));
        mProgressBar.setImageDrawable(mProgressDrawable);
        if (mProgressDrawable != null) {
            mProgressDrawable.start();
        } else {
            Drawable drawable = mProgressBar.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            } else {
                // Fall back to rotating the view itself
                mProgressBar.animate().rotation(36000).setDuration(100000);
            }
        }

        if (newTextGone) {
            newTextView.setVisibility(View.GONE);
        }

        // A null or empty message hides the main text view entirely instead of showing a blank
        // line.
        if (TextUtils.isEmpty(mMessage)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(mMessage);
        }

        // The secondary text replaces the layout's default text only when it is non-empty.
        if (!TextUtils.isEmpty(mNewText)) {
            newTextView.setText(mNewText);
        }

        if (color != Integer.MIN_VALUE)
            messageView.setTextColor(color);
    }

    /**
     * Call this only after onCreate has run, because mProgressDrawable and mProgressBar are
     * assigned there and are null before it.
     */
    public void stop() {
        if (mProgressDrawable != null) {
            mProgressDrawable.stop();
        } else {
            Drawable drawable = mProgressBar.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            } else {
                mProgressBar.animate().rotation(0).setDuration(300);
            }
        }
    }

    /**
     * A later call replaces the earlier listener, and passing null turns off the callback in
     * cancel.
     */
    public void setDismissListener(ProgressDialogUtil.DismissListener listener) {
        mDismissListener = listener;
    }

}
