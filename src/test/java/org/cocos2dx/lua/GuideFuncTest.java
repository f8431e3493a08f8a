/*
 * Checks through Robolectric the Java side of the in-game guide: a text label laid over the GL
 * surface, its removal, the notification switch query and the app's notification settings
 * shortcut. Each test builds a fresh AppActivity and calls GuideFunc.initTools before any other
 * GuideFunc call. The After step removes the label so the next test starts without one. Whether
 * the label exists is read from the child count of the surface view's parent.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideFuncTest {
    private AppActivity activity;
    private FrameLayout layout;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The label is expected as a sibling of the GL surface in this parent, so one child means
        // the surface alone and a second child means the label was added.
        layout = (FrameLayout) activity.getGLSurfaceView().getParent();
        // Every test calls this after the activity is built and set up, and before any other
        // GuideFunc call.
        GuideFunc.initTools();
    }

    @After
    public void clear() {
        // Runs even when the test made no label, or already destroyed it, so destroyTextView is
        // expected to accept being called with nothing shown.
        GuideFunc.destoryTextView();
    }

    @Test
    public void textViewIsCreatedOnceOverTheSurfaceThenOnlyItsTextChanges() {
        GuideFunc.setTextViewText("Tap the barracks");
        // Two children are the surface and one new label; a third would mean each text call adds
        // its own view.
        assertEquals(2, layout.getChildCount());
        TextView view = (TextView) layout.getChildAt(1);
        assertEquals("Tap the barracks", view.getText().toString());
        assertEquals(Color.WHITE, view.getCurrentTextColor());
        assertEquals(Gravity.CENTER, view.getGravity());

        GuideFunc.setTextViewText("Now train a soldier");
        // Still two after a second text, so the same view is reused and only its text is replaced.
        assertEquals(2, layout.getChildCount());
        assertEquals("Now train a soldier", ((TextView) layout.getChildAt(1)).getText().toString());
    }

    @Test
    public void destroyRemovesTheTextViewAndTheNextTextMakesANewOne() {
        GuideFunc.setTextViewText("first");
        TextView first = (TextView) layout.getChildAt(1);
        GuideFunc.destoryTextView();
        assertEquals(1, layout.getChildCount());

        GuideFunc.setTextViewText("second");
        // assertNotSame shows that destroy drops the old view rather than hiding it, and that the
        // next text builds a new one.
        assertNotSame(first, layout.getChildAt(1));
    }

    @Test
    public void notificationsEnabledFollowsTheSystemSetting() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow flips the system switch, and the result is an int, 1 for on and 0 for off,
        // not a boolean.
        shadowOf(manager).setNotificationsEnabled(true);
        assertEquals(1, GuideFunc.isNotificationsEnabled());
        shadowOf(manager).setNotificationsEnabled(false);
        assertEquals(0, GuideFunc.isNotificationsEnabled());
    }

    @Test
    public void notificationSettingsOpenForThisApp() {
        GuideFunc.openNotificationSettingsForApp();
        // Nothing really opens; the shadow records the started intent so its action and extras can
        // be read.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals("com.norvitec.strategy.gp", intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // The package must be carried both under the framework's extra key and under the plain
        // "app_package" key.
        assertEquals("com.norvitec.strategy.gp", intent.getStringExtra("app_package"));
    }
}
