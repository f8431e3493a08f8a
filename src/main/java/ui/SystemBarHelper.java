/*
 * Hooks the activity's decor view for system UI visibility changes and passes on only those
 * changes where the hide-navigation bit is clear.
 */
package ui;

import android.app.Activity;
import android.view.View;

import com.zalnovio.sdk.util.MainLooper;

/**
 * Watches the activity's system bars and tells bottomMenuListener each time the navigation bar
 * becomes visible again.
 */
public final class SystemBarHelper {

    public BottomMenuListener bottomMenuListener;

    public SystemBarHelper(Activity activity) {
        // The listener is installed through the main looper, so the window is touched on the UI
        // thread even when the helper is built elsewhere.
        MainLooper.getInstance().post(() -> activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            // bottomMenuListener is read at each change, so it can be set after construction.
            // While it is null, changes are dropped.
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0 && bottomMenuListener != null) {
                bottomMenuListener.onShow(visibility);
            }
        }));
    }

    public interface BottomMenuListener {
        void onShow(int visibility);
    }
}
