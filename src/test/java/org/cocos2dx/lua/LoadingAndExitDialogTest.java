package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.KeyEvent;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.callback.ExitListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import support.GameHarness;
import support.GameRule;

@RunWith(RobolectricTestRunner.class)
public class LoadingAndExitDialogTest {
    @Rule public final GameRule run = new GameRule();

    @Test
    public void theSpinnerShowsOverTheGameWhileTheLoginRequestRunsAndClosesAfter() throws Exception {
        GameHarness.startSdk(7600);
        AwInSDKJava.startLogin();
        GameHarness.tapLoginType("Guest");
        Dialog spinner = GameHarness.shownDialogWith("aw_common_empty_progressbar_iv");
        // The spinner's context wraps the game activity itself, so it is drawn over the game.
        assertEquals(run.game.get(), ((ContextWrapper) spinner.getContext()).getBaseContext());

        // 7601 is startSdk's id plus one, the login callback; once Lua has one login value the
        // request is over and the spinner must be gone.
        GameHarness.awaitLua(7601, 1);
        assertFalse(spinner.isShowing());
        assertNull(GameHarness.shownDialogWith("aw_common_empty_progressbar_iv"));
    }

    @Test
    public void theExitDialogIgnoresBackAndItsCancelTellsTheGame() {
        List<String> told = new ArrayList<>();
        AwInSDK.showExitDialog(run.game.get(), new ExitListener() {
            @Override
            public void onCancel() {
                told.add("cancel");
            }

            @Override
            public void onSuccess() {
                told.add("success");
            }
        });
        Dialog exit = GameHarness.awaitDialog("tv_confirm");
        // Back is sent straight to the dialog, and the dialog stays open, so back does not cancel
        // it.
        exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(exit.isShowing());

        GameHarness.click(exit, "tv_cancel");
        assertFalse(exit.isShowing());
        // Only onCancel ran, and only once; onSuccess was never called.
        assertEquals(List.of("cancel"), told);
    }
}
