package floatview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnovio.sdk.util.DensityUtil;

/**
 * A round ball added to parentLayout at the left edge. It can be dragged, snaps back to the nearer
 * side when let go, and a tap without a drag calls clickListener.
 */
public final class FloatBall {

    public View ballView;
    public boolean hidden = true;
    private final ViewGroup parentLayout;
    private float downX, downY, startX, startY;
    private boolean dragged;

    public FloatBall(Builder builder) {
        parentLayout = builder.parentLayout;
        int size = DensityUtil.dip2px(48);
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(Color.argb(200, 255, 140, 0));
        ballView = new View(builder.activity);
        ballView.setBackground(ball);
        ballView.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        ballView.setOnClickListener(builder.clickListener);
        int touchSlop = ViewConfiguration.get(builder.activity).getScaledTouchSlop();
        ballView.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = v.getX();
                    startY = v.getY();
                    dragged = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                    if (!dragged && Math.hypot(dx, dy) < touchSlop) return true;
                    dragged = true;
                    v.setX(clamp(startX + dx, parentLayout.getWidth() - v.getWidth()));
                    v.setY(clamp(startY + dy, parentLayout.getHeight() - v.getHeight()));
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragged) {
                        v.setX(v.getX() + v.getWidth() / 2f < parentLayout.getWidth() / 2f ? 0 : parentLayout.getWidth() - v.getWidth());
                    } else {
                        v.performClick();
                    }
                    return true;
                default:
                    return false;
            }
        });
        if (parentLayout != null) parentLayout.addView(ballView);
    }

    private static float clamp(float value, float max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    /** Shows the ball above the rest of parentLayout, adding it again if it was removed. */
    public void show() {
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
