/*
 * Self-animating drawable that drives its own frames through the Drawable callback's scheduling.
 * start() posts the first frame; each run() advances the angle, invalidates, and posts the next
 * frame only while running is true, so stop() ends the loop both by clearing the flag and by
 * removing any pending post. draw() recomputes stroke and oval from the current bounds on every
 * frame, so the ring follows size changes without extra calls.
 */
package com.zalnovio.sdk.ui.view.progress;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A spinner: a three-quarter ring turning 30 degrees every 80 ms while started.
 */
public class ProgressDrawable extends Drawable implements Animatable, Runnable {

    private static final long FRAME_DELAY = 80L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF oval = new RectF();

    /**
     * Start angle of the arc in degrees, always a multiple of 30 in 0..330.
     */
    private int degrees;

    private boolean running;

    public ProgressDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Stroke is a tenth of the shorter side but never under 2 px: bounds of 100x60 give 6 px,
        // bounds of 15x15 give 2 px.
        float stroke = Math.max(2f, Math.min(getBounds().width(), getBounds().height()) / 10f);
        paint.setStrokeWidth(stroke);
        oval.set(getBounds());
        // Insetting by the full stroke keeps the stroke, which is centred on the oval's edge,
        // inside the bounds.
        oval.inset(stroke, stroke);
        canvas.drawArc(oval, degrees, 270f, false, paint);
    }

    @Override
    public void run() {
        // Wraps at 360, so 330 becomes 0 rather than growing without bound.
        degrees = (degrees + 30) % 360;
        invalidateSelf();
        if (running) {
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void start() {
        // The guard stops a second start() from posting a parallel frame chain that would double
        // the speed.
        if (!running) {
            running = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void stop() {
        running = false;
        // scheduleSelf and unscheduleSelf act only through an attached Drawable.Callback; with no
        // callback set, nothing animates and nothing needs removing.
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the arc covers only part of the bounds and the paint alpha can be
        // lowered.
        return PixelFormat.TRANSLUCENT;
    }
}
