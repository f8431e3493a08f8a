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

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.GameSocketServer;
import server.SdkServer;
import support.GameHarness;

@RunWith(RobolectricTestRunner.class)
public class LoadingAndExitDialogTest {
    private SdkServer backend;
    private GameSocketServer gameSocket;
    private ActivityController<AppActivity> game;

    @Before
    public void start() throws Exception {
        backend = new SdkServer();
        gameSocket = new GameSocketServer();
        game = GameHarness.startGame();
    }

    @After
    public void stop() throws Exception {
        game.destroy();
        backend.close();
        gameSocket.close();
    }

    @Test
    public void theSpinnerShowsOverTheGameWhileTheLoginRequestRunsAndClosesAfter() throws Exception {
        GameHarness.startSdk(7600);
        AwInSDKJava.startLogin();
        GameHarness.tapLoginType("Guest");
        Dialog spinner = GameHarness.shownDialogWith("aw_common_empty_progressbar_iv");
        assertEquals(game.get(), ((ContextWrapper) spinner.getContext()).getBaseContext());

        GameHarness.awaitLua(7601, 1);
        assertFalse(spinner.isShowing());
        assertNull(GameHarness.shownDialogWith("aw_common_empty_progressbar_iv"));
    }

    @Test
    public void theExitDialogIgnoresBackAndItsCancelTellsTheGame() {
        List<String> told = new ArrayList<>();
        AwInSDK.showExitDialog(game.get(), new ExitListener() {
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
        exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(exit.isShowing());

        GameHarness.click(exit, "tv_cancel");
        assertFalse(exit.isShowing());
        assertEquals(List.of("cancel"), told);
    }
}
