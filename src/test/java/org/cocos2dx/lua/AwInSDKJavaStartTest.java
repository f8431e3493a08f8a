/*
 * Checks SDK startup: initSDK fetches /app/config before anything else, opens the game socket and,
 * after simulated time passes, tells the Lua callback with an empty value. An API address in the
 * config redirects later requests. Config errors show a retry dialog carrying the server's message
 * until a retry succeeds.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zalnovio.sdk.util.ResourceUtil;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import server.SdkServer;
import support.GameHarness;
import support.GameRule;

@RunWith(RobolectricTestRunner.class)
public class AwInSDKJavaStartTest {
    @Rule public final GameRule run = new GameRule();

    @Test
    public void initSdkFetchesTheConfigConnectsTheSocketAndTellsLua() throws Exception {
        run.backend.config.put("is_privacy_modal", 1);
        // Called on the GL thread, as the game calls it.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(() -> AwInSDKJava.initSDK(501));
        GameHarness.settleUntil(() -> run.gameSocket.connections() == 1);

        // The Lua callback only arrives after 2.5 s of simulated time.
        GameHarness.advance(2500);
        GameHarness.settleUntil(() -> !Cocos2dxLuaJavaBridge.valuesFor(501).isEmpty());

        assertEquals("", Cocos2dxLuaJavaBridge.valuesFor(501).get(0));
        assertEquals("/app/config", run.backend.requests().get(0).path);
        assertEquals("1", AwInSDKJava.getChannelType());
        // is_privacy_modal, set above, makes the privacy prompt appear after init.
        GameHarness.settleUntil(() -> GameHarness.shownDialogWith("tv_agree") != null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void afterTheConfigTheLoginGoesToTheApiAddressItNames() throws Exception {
        ((Map<String, Object>) run.backend.config.get("domain")).put("API_BASE_URL_PHP", SdkServer.URL + "php/");
        // The domain change is made before startSdk, so the guest login must go to the php/ prefix
        // it names.
        GameHarness.startSdk(503);
        AwInSDKJava.startLogin();
        GameHarness.tapLoginType("Guest");
        GameHarness.settleUntil(() -> run.backend.requests().stream().anyMatch(r -> r.path.equals("/php/user-center/v1/user/login")));
    }

    @Test
    public void configErrorsShowOneRetryDialogAndRetryingSucceedsOnceTheServerAnswers() {
        // While the code is 4, config fetches fail with this message; setting it back to 0 below
        // lets them succeed.
        run.backend.configErrorCode = 4;
        run.backend.configErrorMsg = "Server under maintenance";
        AwInSDKJava.initSDK(502);
        GameHarness.advance(2500);
        GameHarness.settleUntil(() -> GameHarness.shownDialogWith("tv_regain") != null);

        Dialog retry = GameHarness.shownDialogWith("tv_regain");
        TextView tip = retry.findViewById(ResourceUtil.getId(retry.getContext(), "error_tip"));
        assertEquals("Server under maintenance", tip.getText().toString());
        // Lua hears nothing while the config is failing.
        assertTrue(Cocos2dxLuaJavaBridge.valuesFor(502).isEmpty());

        GameHarness.click(retry, "tv_regain");
        GameHarness.settleUntil(() -> !retry.isShowing());
        // A failed retry closes the dialog before showing a new one, so only one is up at a time.
        Dialog second = GameHarness.awaitDialog("tv_regain");

        run.backend.configErrorCode = 0;
        GameHarness.click(second, "tv_regain");
        GameHarness.settleUntil(() -> !Cocos2dxLuaJavaBridge.valuesFor(502).isEmpty());
        // Extra simulated time shows the success is reported exactly once and no retry dialog is
        // left.
        GameHarness.advance(1000);
        assertEquals(List.of(""), Cocos2dxLuaJavaBridge.valuesFor(502));
        assertNull(GameHarness.shownDialogWith("tv_regain"));
    }
}
