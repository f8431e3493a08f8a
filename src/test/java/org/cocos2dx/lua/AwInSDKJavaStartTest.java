package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zalnovio.sdk.util.ResourceUtil;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.GameHarness;
import support.GameRule;

@RunWith(RobolectricTestRunner.class)
public class AwInSDKJavaStartTest {
    @Rule public final GameRule run = new GameRule();

    @Test
    public void initSdkFetchesTheConfigConnectsTheSocketAndTellsLua() throws Exception {
        run.backend.config.put("is_privacy_modal", 1);
        AwInSDKJava.initSDK(501);
        GameHarness.settleUntil(() -> run.gameSocket.connections() == 1);

        GameHarness.advance(2500);
        GameHarness.settleUntil(() -> !Cocos2dxLuaJavaBridge.valuesFor(501).isEmpty());

        assertEquals("", Cocos2dxLuaJavaBridge.valuesFor(501).get(0));
        assertEquals("/app/config", run.backend.requests().get(0).path);
        assertEquals("1", AwInSDKJava.getChannelType());
        GameHarness.settleUntil(() -> GameHarness.shownDialogWith("tv_agree") != null);
    }

    @Test
    public void aConfigErrorShowsTheRetryDialogAndRetryingSucceedsOnceTheServerAnswers() {
        run.backend.configErrorCode = 4;
        run.backend.configErrorMsg = "Server under maintenance";
        AwInSDKJava.initSDK(502);
        GameHarness.advance(2500);
        GameHarness.settleUntil(() -> GameHarness.shownDialogWith("tv_regain") != null);

        Dialog retry = GameHarness.shownDialogWith("tv_regain");
        TextView tip = retry.findViewById(ResourceUtil.getId(retry.getContext(), "error_tip"));
        assertEquals("Server under maintenance", tip.getText().toString());
        assertTrue(Cocos2dxLuaJavaBridge.valuesFor(502).isEmpty());

        run.backend.configErrorCode = 0;
        retry.findViewById(ResourceUtil.getId(retry.getContext(), "tv_regain")).performClick();
        GameHarness.settleUntil(() -> !Cocos2dxLuaJavaBridge.valuesFor(502).isEmpty());
        assertEquals("", Cocos2dxLuaJavaBridge.valuesFor(502).get(0));
        assertTrue(!retry.isShowing());
    }
}
