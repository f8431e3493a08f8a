import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.GuideFunc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the Lua side of the game: starts AppActivity under Robolectric, calls the bridges as the
 * game's Lua does, and prints what happens and every Lua callback. Run with: mvn -B test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("AppActivity started: " + activity.getLocalClassName());

        GuideFunc.initTools();
        GuideFunc.setTextViewText("Welcome, commander");
        settle();
        System.out.println("guide text views over the GL surface: "
                + (((android.view.ViewGroup) activity.getGLSurfaceView().getParent()).getChildCount() - 1));
        System.out.println("notifications enabled: " + GuideFunc.isNotificationsEnabled());
        GuideFunc.destoryTextView();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        Cocos2dxGLSurfaceView.waitForGLThread();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
