/*
 * End-to-end checks of event reporting in AwInSDKJava, run through GameRule with a backend server
 * and a game socket. Each test writes the backend config before init, because that config decides
 * which trackers (Adjust, AppsFlyer, ThinkingData, Firebase) receive events. A test then calls
 * init, reports an event or logs in, and waits with GameHarness.settleUntil or awaitLua. After
 * that it reads the socket frames, the trackers' recorded events, the backend request log or the
 * aw_sdk_sp preferences. A restart within a test goes through run.game.destroy and
 * GameHarness.startGame, followed by a fresh init with a new Lua id.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import cn.thinkingdata.analytics.TDAnalytics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.SocketMessageProtocol;
import com.zalnovio.sdk.util.SPUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import server.SdkServer;
import socket.SocketManager;
import support.GameHarness;
import support.GameRule;

@RunWith(RobolectricTestRunner.class)
public class EventReportTest {
    @Rule public final GameRule run = new GameRule();

    private static void initSdk(int id) {
        AwInSDKJava.initSDK(id);
        // Waits for the first Lua value at this id, so init has finished before the test goes on.
        GameHarness.awaitLua(id, 1);
    }

    private static FirebaseAnalytics firebase() {
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
    }

    private List<SdkServer.Request> requests(String path) {
        // The request log keeps arrival order, so index 0 is the first call to that path.
        return run.backend.requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    @Test
    public void levelUpFromLuaReachesTheGameSocketAndEveryTracker() throws Exception {
        // Each tracker is switched on only by its own config key. Adjust's dc map links the
        // levelup event to the token tok_lvl.
        run.backend.config.put("adjust", Map.of("client", Map.of("apptoken", "adjapptoken1"), "dc", Map.of("levelup", "tok_lvl")));
        run.backend.config.put("af", Map.of("android_key", "af-dev-key"));
        run.backend.config.put("thinking", Map.of("shushu", Map.of("APPID", "td-app", "SERVER_URL", "https://td.example")));
        run.backend.config.put("is_firebase", 1);
        initSdk(5701);
        AwInSDKJava.enterGameMain();
        AwInSDKJava.platformEventReport("levelup", "{\"serverId\":12,\"roleId\":\"r7\",\"nickName\":\"Bob\",\"time\":1700000000,\"regTime\":1600000000,\"level\":30}");

        // The role fields reach the game socket as command 202. The body's data field is itself a
        // JSON string, so it is parsed twice.
        JSONObject role = new JSONObject(new JSONObject(run.gameSocket.await(202, 5000).body).getString("data"));
        assertEquals("levelup 12 r7 Bob 30 1700000000", role.getString("eventtype") + " " + role.getString("serverid") + " "
                + role.getString("roleid") + " " + role.getString("nickname") + " " + role.getInt("level") + " " + role.getLong("posttime"));
        AdjustEvent adjust = Adjust.EVENTS.get(Adjust.EVENTS.size() - 1);
        assertEquals("tok_lvl", adjust.eventToken);
        assertEquals("30", adjust.callbackParameters.get("level"));
        TDAnalytics.Event td = TDAnalytics.EVENTS.get(TDAnalytics.EVENTS.size() - 1);
        assertEquals("levelup", td.name);
        assertEquals("r7", td.properties.getString("roleId"));
        FirebaseAnalytics.Event fb = firebase().events.get(0);
        assertEquals("levelup", fb.name);
        assertEquals(30, fb.params.getInt("level"));
        AppsFlyerLib.Event af = AppsFlyerLib.getInstance().events.get(AppsFlyerLib.getInstance().events.size() - 1);
        assertEquals("levelup", af.name);
        // AppsFlyer keeps serverId as the number 12, while Adjust's callback parameters hold level
        // as the string "30".
        assertEquals(12, af.values.get("serverId"));
        assertTrue(Constants.IS_ENTER_GAME_MAIN);
        assertEquals("1", AwInSDKJava.getChannelType());

        AwInSDKJava.platformEventReport("entersvr", "{\"serverId\":12,\"roleId\":\"r7\",\"nickName\":7,\"server_name\":3}");
        // Numbers given where strings are expected still produce a report; the test waits for the
        // second 202 frame.
        GameHarness.settleUntil(() -> run.gameSocket.frames().stream().filter(f -> f.cmd == 202).count() == 2);
    }

    @Test
    public void anEmptyJsonSendsAnEmptyMapAndOnlyTheTrackersTheConfigTurnsOnGetIt() throws Exception {
        run.backend.config.put("thinking", Map.of("shushu", Map.of("APPID", "td-app", "SERVER_URL", "https://td.example")));
        run.backend.config.put("is_firebase", 1);
        AwInSDKJava.initSDK(5702);
        // The socket is connected before reporting. One report is made before init's Lua callback
        // and one after it, and both must end up as 202 frames.
        GameHarness.settleUntil(() -> run.gameSocket.connections() == 1);
        AwInSDKJava.platformEventReport("tutorial", "");
        GameHarness.awaitLua(5702, 1);
        AwInSDKJava.platformEventReport("tutorial", "");

        GameHarness.settleUntil(() -> run.gameSocket.frames().stream().filter(f -> f.cmd == 202).count() == 2);
        JSONObject role = new JSONObject(new JSONObject(run.gameSocket.await(202, 0).body).getString("data"));
        assertEquals("custom", role.getString("eventtype"));
        // An empty JSON argument becomes an empty event_properties object, and this event name is
        // sent with eventtype custom.
        assertEquals("{\"event_name\": \"tutorial\",\"event_properties\": {}}", role.getString("ext"));
        // Across the two reports, ThinkingData and Firebase each record one event with no
        // properties. Adjust and AppsFlyer, absent from the config, record none.
        assertEquals(1, TDAnalytics.EVENTS.size());
        assertEquals(0, TDAnalytics.EVENTS.get(0).properties.length());
        assertEquals(1, firebase().events.size());
        assertTrue(firebase().events.get(0).params.isEmpty());
        assertTrue(Adjust.EVENTS.isEmpty());
        assertTrue(AppsFlyerLib.getInstance().events.isEmpty());
    }

    @Test
    public void adjustAttributionIsReportedOnceAndResentAtTheNextStart() {
        run.backend.config.put("adjust", Map.of("client", Map.of("apptoken", "adjapptoken1", "bootstrap", "tok_boot")));
        initSdk(5703);
        GameHarness.settleUntil(() -> requests("/device/report").size() == 1);
        Map<String, String> report = requests("/device/report").get(0).params;
        // With no other attribution the tracker name is Organic, ad_id is "adid-" plus the app
        // token, and adid is Constants.OAID; the bootstrap token goes to Adjust.
        assertEquals("Organic adid-adjapptoken1 " + Constants.OAID, report.get("tracker_name") + " " + report.get("ad_id") + " " + report.get("adid"));
        assertEquals("tok_boot", Adjust.EVENTS.get(0).eventToken);

        run.game.destroy();
        run.game = GameHarness.startGame();
        initSdk(5704);
        GameHarness.settleUntil(() -> requests("/device/report").size() == 2);
        // After a restart and a new init, the attribution report is sent again with the same
        // ad_id.
        assertEquals(report.get("ad_id"), requests("/device/report").get(1).params.get("ad_id"));
    }

    @Test
    public void aGuestLoginIsTrackedLogsInOnTheGameSocketAndBindsTheInviteOfTheDeepLink() throws Exception {
        run.backend.config.put("adjust", Map.of("client", Map.of("apptoken", "adjapptoken1", "login", "tok_login", "reg", "tok_reg")));
        run.backend.config.put("af", Map.of("android_key", "af-dev-key", "share_template_id", "AbCd"));
        run.backend.config.put("thinking", Map.of("shushu", Map.of("APPID", "td-app", "SERVER_URL", "https://td.example")));
        run.backend.config.put("is_firebase", 1);
        GameHarness.startSdk(5706);
        // The invite deep link arrives before login, so its invite id waits in preferences until
        // the guest login binds it.
        AppsFlyerLib.getInstance().deliverDeepLink(Map.of("deep_link_value", "invite", "deep_link_sub1", "INV42"));
        AwInSDKJava.startLogin();
        GameHarness.tapLoginType("Guest");
        JSONObject user = new JSONObject(GameHarness.awaitLua(5707, 1));

        assertEquals(user.getString("token"), run.gameSocket.await(201, 5000).body);
        // Waits until the stored invite id is cleared before checking the bind request and the
        // queued app_share_bind event.
        GameHarness.settleUntil(() -> SPUtils.getValue("aw_sdk_sp_af_invite_id").isEmpty());
        assertEquals("INV42", requests("/activity-center/v1/share/bind").get(0).params.get("invite_id"));
        assertTrue(SPUtils.getValue("aw_sdk_sp_event_data").contains("{\"event\":\"app_share_bind\",\"properties\":{\"inviter_id\":\"INV42\"}"));
        // A first guest login counts as both a login and a registration for every tracker, with
        // the login event first.
        assertEquals(List.of("te_mobile_login", "te_mobile_reg"), TDAnalytics.EVENTS.stream().map(e -> e.name).collect(Collectors.toList()));
        assertEquals(user.getString("account"), TDAnalytics.accountId);
        assertEquals(List.of("tok_login", "tok_reg"), Adjust.EVENTS.stream().map(e -> e.eventToken).collect(Collectors.toList()));
        assertEquals(List.of("login", "sign_up"), firebase().events.stream().map(e -> e.name).limit(2).collect(Collectors.toList()));
        assertEquals(List.of("bootstrap", "af_login", "af_complete_registration"),
                AppsFlyerLib.getInstance().events.stream().map(e -> e.name).collect(Collectors.toList()));
    }

    /** Each event upload's event names, in the order they reached the backend; checks the body's app_id and device_id. */
    private List<List<String>> eventUploads() throws Exception {
        List<List<String>> uploads = new ArrayList<>();
        for (SdkServer.Request request : requests("/events")) {
            JSONObject body = new JSONObject(request.body);
            // Every upload must name this app and device, whatever events it carries.
            assertEquals(Constants.APP_ID + " " + Constants.OAID, body.getString("app_id") + " " + body.getString("device_id"));
            List<String> names = new ArrayList<>();
            for (int i = 0; i < body.getJSONArray("events").length(); i++) {
                names.add(body.getJSONArray("events").getJSONObject(i).getString("event"));
            }
            uploads.add(names);
        }
        return uploads;
    }

    private static boolean noEventsWait() {
        // Events are still waiting while any preference key in aw_sdk_sp starts with
        // aw_sdk_sp_event_data. None left means the queue has been sent.
        return RuntimeEnvironment.getApplication().getSharedPreferences("aw_sdk_sp", 0).getAll().keySet().stream()
                .noneMatch(key -> key.startsWith("aw_sdk_sp_event_data"));
    }

    @Test
    public void queuedEventsGoOutOnceTheConfigArrivesAndAtThePrivacyPrompt() throws Exception {
        run.backend.config.put("is_privacy_modal", 1);
        // Code 4 makes the config fetch fail, so the retry dialog (tv_regain) appears after 2.5 s
        // of game time. Clearing the code before tapping retry lets the second fetch succeed and
        // the privacy prompt (tv_agree) appear.
        run.backend.configErrorCode = 4;
        AwInSDKJava.initSDK(5708);
        GameHarness.advance(2500);
        Dialog retry = GameHarness.awaitDialog("tv_regain");
        run.backend.configErrorCode = 0;
        GameHarness.click(retry, "tv_regain");
        GameHarness.awaitDialog("tv_agree");
        // Two uploads are expected: the init events, which include the failed fetch, and the
        // privacy prompt event on its own.
        GameHarness.settleUntil(() -> requests("/events").size() == 2 && noEventsWait());

        List<List<String>> uploads = eventUploads();
        assertTrue(uploads.stream().anyMatch(names -> names.containsAll(List.of("app_init", "app_get_setting_fail", "app_init_success"))));
        assertTrue(uploads.contains(List.of("app_show_agreement_privacy")));
    }

    @Test
    public void eventsRefusedByTheBackendStayQueuedAndGoWithTheNextSend() throws Exception {
        // Code 7 makes the backend refuse the upload, so the events stay stored and
        // app_init_success shows up in aw_sdk_sp_event_data.
        run.backend.eventsErrorCode = 7;
        initSdk(5709);
        GameHarness.settleUntil(() -> requests("/events").size() == 1 && SPUtils.getValue("aw_sdk_sp_event_data").contains("app_init_success"));
        List<String> refused = eventUploads().get(0);

        run.backend.eventsErrorCode = 0;
        run.game.destroy();
        run.game = GameHarness.startGame();
        initSdk(5710);
        GameHarness.settleUntil(() -> requests("/events").size() == 2 && noEventsWait());
        // The refused events open the next upload, after the restart, in their original order.
        assertEquals(refused, eventUploads().get(1).subList(0, refused.size()));
    }

    @Test
    public void theGameSocketConnectsAtInitAndDestroyClosesIt() {
        AwInSDKJava.initSDK(5705);
        GameHarness.settleUntil(() -> run.gameSocket.connections() == 1);
        // A protocol with only its command set still goes out as a frame with cmd 100.
        SocketMessageProtocol headerOnly = new SocketMessageProtocol();
        headerOnly.setCmd((short) 100);
        SocketManager.getInstance().client.send(headerOnly);
        GameHarness.settleUntil(() -> run.gameSocket.frames().stream().anyMatch(f -> f.cmd == 100));
        // Destroying the game closes the socket, which the server counts as one disconnection.
        run.game.destroy();
        GameHarness.settleUntil(() -> run.gameSocket.disconnections() == 1);
    }
}
