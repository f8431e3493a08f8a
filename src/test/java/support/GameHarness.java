package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.ResourceUtil;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import socket.SocketBootstrap;

/**
 * Starts the game's activity as a fresh process would (the SDK's once-per-process flags cleared)
 * and lets the main looper, the network threads and the GL thread run.
 */
public final class GameHarness {
    public static ActivityController<AppActivity> startGame() {
        AwInSDK.appInitialized = false;
        AwInSDK.activityInitialized = false;
        SocketBootstrap.initialized = false;
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** Runs the main looper and the GL thread until done holds, for at most ten seconds. */
    public static void settleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Cocos2dxGLSurfaceView.waitForGLThread();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The showing dialog that holds a view with this id name, or null. */
    public static Dialog shownDialogWith(String idName) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(ResourceUtil.getId(dialog.getContext(), idName)) != null) {
                return dialog;
            }
        }
        return null;
    }
}
