package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zalnovio.sdk.util.ResourceUtil;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.GameSocketServer;
import server.SdkServer;
import support.GameHarness;

@RunWith(RobolectricTestRunner.class)
public class AwInSDKJavaStartTest {
    private SdkServer backend;
    private GameSocketServer gameSocket;
    private ActivityController<AppActivity> game;

    @Before
    public void startServers() throws Exception {
        backend = new SdkServer();
        gameSocket = new GameSocketServer();
    }

    @After
    public void stop() throws Exception {
        game.destroy();
        backend.close();
        gameSocket.close();
    }

    @Test
    public void initSdkFetchesTheConfigConnectsTheSocketAndTellsLua() throws Exception {
        backend.config.put("is_privacy_modal", 1);
        game = GameHarness.startGame();
        AwInSDKJava.initSDK(501);
        GameHarness.settleUntil(() -> gameSocket.connections() == 1);

        GameHarness.advance(2500);
        GameHarness.settleUntil(() -> !Cocos2dxLuaJavaBridge.valuesFor(501).isEmpty());

        assertEquals("", Cocos2dxLuaJavaBridge.valuesFor(501).get(0));
        assertEquals("/app/config", backend.requests().get(0).path);
        assertEquals("1", AwInSDKJava.getChannelType());
        GameHarness.settleUntil(() -> GameHarness.shownDialogWith("tv_agree") != null);
    }

    @Test
    public void aConfigErrorShowsTheRetryDialogAndRetryingSucceedsOnceTheServerAnswers() {
        backend.configErrorCode = 4;
        backend.configErrorMsg = "Server under maintenance";
        game = GameHarness.startGame();
        AwInSDKJava.initSDK(502);
        GameHarness.advance(2500);
        GameHarness.settleUntil(() -> GameHarness.shownDialogWith("tv_regain") != null);

        Dialog retry = GameHarness.shownDialogWith("tv_regain");
        TextView tip = retry.findViewById(ResourceUtil.getId(retry.getContext(), "error_tip"));
        assertEquals("Server under maintenance", tip.getText().toString());
        assertTrue(Cocos2dxLuaJavaBridge.valuesFor(502).isEmpty());

        backend.configErrorCode = 0;
        retry.findViewById(ResourceUtil.getId(retry.getContext(), "tv_regain")).performClick();
        GameHarness.settleUntil(() -> !Cocos2dxLuaJavaBridge.valuesFor(502).isEmpty());
        assertEquals("", Cocos2dxLuaJavaBridge.valuesFor(502).get(0));
        assertTrue(!retry.isShowing());
    }
}
