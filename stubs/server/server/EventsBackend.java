// Stands in for the SDK backend's report, game-data, props and invite paths: the device attribution report
// (answered with the channel), the event upload at events (kept in SdkServer.requests(); eventsErrorCode
// fails it), the game's user data kept per account and its config data kept per app (a save needs a live
// login token of AccountBackend), gift codes exchanged once per code for props, the share content of the
// invite link and the first invite bound to each account that opened one.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventsBackend {
    /** Gift codes and the props each gives. */
    private static final Map<String, Map<String, Object>> GIFT_CODES = Map.of("GIFT100", Map.of("id", "gold", "num", 100));

    private final Map<String, Object> userData = new HashMap<>();
    private final Map<String, Object> configData = new HashMap<>();
    private final Map<String, String> usedCodes = new HashMap<>();
    private final Map<String, String> invites = new HashMap<>();
    private final SdkServer server;

    private EventsBackend(SdkServer server) {
        this.server = server;
    }

    public static void install(SdkServer server) {
        EventsBackend backend = new EventsBackend(server);
        server.handle("device/report", true, r -> Map.of("channel_id", r.params.get("channel_id")));
        server.handle("events", false, r -> {
            if (server.eventsErrorCode != 0) {
                throw new SdkServer.Failure(server.eventsErrorCode, "events refused");
            }
            return null;
        });
        server.handle("h5/user_info", false, r -> backend.save(r, backend.userData, "openid"));
        server.handle("h5/user_info/have", false, r -> backend.read(r, backend.userData, "openid"));
        server.handle("h5/user_custom", false, r -> backend.save(r, backend.configData, "app_id"));
        server.handle("h5/user_custom/have", false, r -> backend.read(r, backend.configData, "app_id"));
        server.handle("h5/props_exchange", false, backend::exchange);
        server.handle("activity-center/v1/share/go", true, r -> {
            backend.account(r.params.get("token"));
            return Map.of("share_title", "Join me", "share_desc", "Play with me", "share_img", SdkServer.URL + "share.png");
        });
        server.handle("activity-center/v1/share/bind", false, backend::bind);
    }

    /** Keeps the body's data under its owner (account or app); answers what is now kept. */
    private synchronized Object save(SdkServer.Request r, Map<String, Object> store, String owner) throws SdkServer.Failure {
        JSONObject body = JSON.parseObject(r.body).getJSONObject("data");
        account(body.getString("token"));
        store.put(body.getString(owner), JSON.parse(body.getString("data")));
        return store.get(body.getString(owner));
    }

    /** What is kept for the body's owner, {} when nothing. */
    private synchronized Object read(SdkServer.Request r, Map<String, Object> store, String owner) {
        JSONObject body = JSON.parseObject(r.body).getJSONObject("data");
        return store.getOrDefault(body.getString(owner), new HashMap<>());
    }

    /** A known code not used before gives its props; any other is refused with status 0. */
    private synchronized Object exchange(SdkServer.Request r) {
        String code = JSON.parseObject(r.body).getString("code");
        Map<String, Object> answer = new LinkedHashMap<>();
        boolean ok = GIFT_CODES.containsKey(code) && usedCodes.putIfAbsent(code, code) == null;
        answer.put("msg", ok ? "success" : "invalid code");
        answer.put("status", ok ? 1 : 0);
        answer.put("data", ok ? List.of(GIFT_CODES.get(code)) : List.of());
        return answer;
    }

    /** The first invite an account opens is bound ("1"); later ones are not ("0"). */
    private synchronized Object bind(SdkServer.Request r) throws SdkServer.Failure {
        String account = account(r.params.get("token"));
        boolean bound = invites.putIfAbsent(account, r.params.get("invite_id")) == null;
        return Map.of("bind_result", bound ? "1" : "0", "extra_info", invites.get(account));
    }

    /** The account id of a live token; any other token is refused. */
    private String account(String token) throws SdkServer.Failure {
        return AccountBackend.of(server).accountOf(new SdkServer.Request("", Collections.singletonMap("token", token), "")).id;
    }
}
