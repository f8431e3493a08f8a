/*
 * Draws a translucent round ball as a plain View and places it in the parent the Builder supplies.
 * The Builder only carries the activity, the parent and the click handler into the constructor.
 * show re-attaches the view when it has been detached and raises it above its siblings.
 */
package floatview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnovio.sdk.util.DensityUtil;

/**
 * A round ball added to parentLayout at the left edge; a tap calls clickListener.
 */
public final class FloatBall {

    public View ballView;
    public boolean hidden = true;
    private final ViewGroup parentLayout;

    public FloatBall(Builder builder) {
        parentLayout = builder.parentLayout;
        int size = DensityUtil.dip2px(48);
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        // An alpha of 200 out of 255 lets the content behind show faintly through the ball.
        ball.setColor(Color.argb(200, 255, 140, 0));
        ballView = new View(builder.activity);
        ballView.setBackground(ball);
        // The gravity in these params only takes effect when parentLayout is a FrameLayout.
        ballView.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        ballView.setOnClickListener(builder.clickListener);
        // With no parentLayout, the ball is built but never attached, and show cannot attach it
        // later either.
        if (parentLayout != null) parentLayout.addView(ballView);
    }

    /** Shows the ball above the rest of parentLayout, adding it again if it was removed. */
    public void show() {
        // A null parent means the view was removed. Adding a view that is still attached would
        // throw IllegalStateException, so the check comes first.
        if (ballView.getParent() == null && parentLayout != null) parentLayout.addView(ballView);
        ballView.setVisibility(View.VISIBLE);
        ballView.bringToFront();
    }

    public static final class Builder {
        private final Activity activity;
        public ViewGroup parentLayout;
        public View.OnClickListener clickListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }
    }
}
