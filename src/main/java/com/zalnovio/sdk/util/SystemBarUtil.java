/*
 * Applies one fixed set of system UI flags to a window's decor view. The status and navigation
 * bars are hidden while content is laid out beneath them. All three public entry points share the
 * same hide step.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Immersive full screen: the navigation and status bars stay hidden until swiped in.
 */
public class SystemBarUtil {

    /**
     * The LAYOUT flags size the content as if the bars were absent, so the layout does not jump
     * when a swipe briefly reveals them.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static void hideAllBottomUIMenu(Activity activity) {
        hide(activity.getWindow());
    }

    public static void hideBottomUIMenu(Activity activity) {
        hide(activity.getWindow());
    }

    public static void hideBottomUIMenu(Dialog dialog) {
        hide(dialog.getWindow());
    }

    private static void hide(Window window) {
        // A null window is skipped without error.
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        }
    }
}
