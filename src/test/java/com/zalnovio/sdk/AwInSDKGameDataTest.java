package com.zalnovio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Log;

import com.zalnovio.sdk.callback.FacebookShareCallback;
import com.zalnovio.sdk.callback.GameDataCallback;

import org.cocos2dx.lua.AwInSDKJava;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import support.GameHarness;
import support.GameRule;

@RunWith(RobolectricTestRunner.class)
public class AwInSDKGameDataTest {
    @Rule public final GameRule run = new GameRule();
    /** What each host callback last received, e.g. "saveConfig" -> "failed: ...". */
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    @Before
    public void start() {
        // share_template_id becomes the path of the invite link, checked at the end as /AbCd.
        run.backend.config.put("af", Map.of("android_key", "af-dev-key", "share_template_id", "AbCd"));
        AwInSDK.gameUserDataCallback = record("getUser");
        AwInSDK.saveUserGameDataCallback = record("saveUser");
        AwInSDK.gameConfigDataCallback = record("getConfig");
        AwInSDK.saveGameConfigDataCallback = record("saveConfig");
        AwInSDK.facebookShareCallback = new FacebookShareCallback() {
            @Override
            public void onFacebookShareSuccess(String link) {
                answers.put("share", link);
            }

            @Override
            public void onFacebookShareError(String msg) {
                answers.put("share", "failed: " + msg);
            }
        };
    }

    /**
     * Records a success as the raw JSON and a failure as "failed: " plus the message, under the
     * given name.
     */
    private GameDataCallback record(String name) {
        return new GameDataCallback() {
            @Override
            public void onSuccess(String json) {
                answers.put(name, json);
            }

            @Override
            public void onFailed(String msg) {
                answers.put(name, "failed: " + msg);
            }
        };
    }

    private String await(String name) {
        GameHarness.settleUntil(() -> answers.containsKey(name));
        // Removing the answer means a later await on the same name waits for a new callback.
        return answers.remove(name);
    }

    @Test
    public void configDataIsReadWithoutLoginWhileASaveAndAnInviteLinkFailToTheHost() {
        AwInSDKJava.initSDK(5720);
        // Waits until the started game has reported back to Lua, without logging in.
        GameHarness.awaitLua(5720, 1);
        AwInSDK.getInstance().saveGameConfigData("{\"stage\":3}");
        AwInSDK.getInstance().getGameConfigData("");
        AwInSDK.getInstance().inviteShare("CODE7");

        // Without a login the save and the share fail with the login-expired message, while the
        // config read still answers "{}".
        assertEquals("failed: Login expired, please log in again", await("saveConfig"));
        assertEquals("{}", await("getConfig"));
        assertEquals("failed: Login expired, please log in again", await("share"));
    }

    @Test
    public void gameDataIsSavedAndReadBackAPropIsExchangedAndTheInviteLinkCarriesTheCode() throws Exception {
        // The returned user JSON supplies the account that the invite link must carry.
        JSONObject user = GameHarness.loginAsGuest(5730);
        AwInSDK.getInstance().saveUserGameData("{\"coins\":5}");
        assertEquals("{\"coins\":5}", await("saveUser"));
        AwInSDK.getInstance().getUserGameData("");
        assertEquals("{\"coins\":5}", await("getUser"));
        AwInSDK.getInstance().saveGameConfigData("{\"stage\":3}");
        assertEquals("{\"stage\":3}", await("saveConfig"));
        AwInSDK.getInstance().getGameConfigData("");
        assertEquals("{\"stage\":3}", await("getConfig"));

        AwInSDK.getInstance().exchangeGameProp("{\"code\":\"GIFT100\"}");
        // The exchange result only reaches the "aw_sdk" log, so the wait watches the log instead
        // of a callback.
        GameHarness.settleUntil(() -> ShadowLog.getLogsForTag("aw_sdk").stream().anyMatch(l -> l.msg.startsWith("exchange result")));
        assertTrue(ShadowLog.getLogsForTag("aw_sdk").stream().anyMatch(l -> l.type == Log.DEBUG
                && l.msg.equals("exchange result: {\"data\":[{\"id\":\"gold\",\"num\":100}],\"msg\":\"success\",\"status\":1}")));

        AwInSDK.getInstance().inviteShare("CODE7");
        Uri link = Uri.parse(await("share"));
        // The invite code, the account and the title travel as query parameters of the onelink
        // URL.
        assertEquals("app.onelink.me/AbCd", link.getHost() + link.getPath());
        assertEquals("CODE7 " + user.getString("account") + " Join me", link.getQueryParameter("deep_link_sub1") + " "
                + link.getQueryParameter("deep_link_sub2") + " " + link.getQueryParameter("af_og_title"));
    }
}
