/*
 * Exercises ChatMessageSdk's sending, loading, conversation, user info and translation calls, and
 * checks what they pass to Lua. Messages are sent as a logged-in user and then loaded back from
 * the local store or the server. Every result arrives at the registered Lua id as one JSON string
 * per message. jsonFor parses those strings after draining the GL thread, and fields flattens
 * chosen keys into one pipe-joined string, so a single assertion covers many values. The helpers
 * login, jsonFor and fields are also used by the voice tests.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageSdkTest {
    @Before
    public void startChat() {
        Robolectric.buildActivity(AppActivity.class).setup();
        ChatAccountSdk.init();
    }

    @After
    public void logout() {
        if (ChatAccountSdk.isLoggedIn()) {
            ChatAccountSdk.loginOut();
        }
    }

    /**
     * Creates the account with password "pw" before logging in, so a test needs only a user name.
     */
    static void login(String user) throws Exception {
        EMClient.getInstance().createAccount(user, "pw");
        ChatAccountSdk.loginAccount(user, "pw");
    }

    /** What Lua function luaFn received, as JSON objects, once the GL thread has run. */
    static List<JSONObject> jsonFor(int luaFn) throws Exception {
        Cocos2dxGLSurfaceView.waitForGLThread();
        List<JSONObject> values = new ArrayList<>();
        for (String value : Cocos2dxLuaJavaBridge.valuesFor(luaFn)) {
            values.add(new JSONObject(value));
        }
        return values;
    }

    /** The values of keys in json, joined with "|". */
    static String fields(JSONObject json, String... keys) {
        StringBuilder joined = new StringBuilder();
        for (String key : keys) {
            // The separator is added only once something has been written. So with a missing and b
            // "x" the result is "x", while a "x" and b missing gives "x|".
            joined.append(joined.length() == 0 ? "" : "|").append(json.optString(key));
        }
        return joined.toString();
    }

    @Test
    public void textGoesToAUserAGroupAndARoomAndLoadsBackOneJsonPerMessage() throws Exception {
        login("amy");
        // The last argument is an attribute JSON string that comes back unchanged in the
        // atrributeJsonStr field.
        ChatMessageSdk.sendTextMessage("hi", "bob", "Chat", "{\"lv\":5}");
        ChatMessageSdk.sendTextMessage("hello all", "g1", "GroupChat", "{}");
        ChatMessageSdk.sendTextMessage("in the room", "r1", "ChatRoom", "{}");
        // the bridge reads the Lua function id when the GL thread runs, so earlier posts go first
        Cocos2dxGLSurfaceView.waitForGLThread();
        // This id receives the conversation id whose messages are about to be loaded, here "bob".
        ChatMessageSdk.handleResetContentList(201);
        ChatMessageSdk.handleLoaderMsgBackToLua(202);
        // As the assertion below shows, a local load gives refreshType 2 and isNewReceived 0 for a
        // message this user sent. A server load gives refreshType 1.
        ChatMessageSdk.loaderMsgFromLocal("bob", "Chat");
        JSONObject hi = jsonFor(202).get(0);
        assertEquals(Collections.singletonList("bob"), Cocos2dxLuaJavaBridge.valuesFor(201));
        // valuesFor keeps every value for an id, so reading again still finds one entry: one JSON
        // per message, not per read.
        assertEquals(1, jsonFor(202).size());
        assertEquals("hi|TXT|Chat|amy|bob|SUCCESS|{\"lv\":5}|2|0", fields(hi, "msg", "messageType", "chatType",
                "fromId", "conversationId", "msgStatus", "atrributeJsonStr", "refreshType", "isNewReceived"));

        ChatMessageSdk.handleLoaderMsgBackToLua(203);
        ChatMessageSdk.loaderMsgFromSever("g1", "GroupChat", "");
        assertEquals("hello all|GroupChat|1", fields(jsonFor(203).get(0), "msg", "chatType", "refreshType"));
        ChatMessageSdk.handleLoaderMsgBackToLua(204);
        ChatMessageSdk.loaderMsgFromLocal("r1", "ChatRoom");
        assertEquals("in the room|ChatRoom|2", fields(jsonFor(204).get(0), "msg", "chatType", "refreshType"));
        ChatMessageSdk.handleLoaderMsgBackToLua(206);
        // A conversation with no messages still reaches Lua, as a JSON holding its id under
        // emptyconvertId.
        ChatMessageSdk.loaderMsgFromLocal("zed", "Chat");
        assertEquals("zed", jsonFor(206).get(0).getString("emptyconvertId"));

        ChatAccountSdk.loginOut();
        ChatMessageSdk.handleErrorCodeBackToLua(205);
        // Sending after logout goes to the error id, which receives the code and text joined with
        // underscores, here code 201.
        ChatMessageSdk.sendTextMessage("lost", "bob", "Chat", "{}");
        Cocos2dxGLSurfaceView.waitForGLThread();
        assertEquals(Collections.singletonList("201_User is not logged in_1"), Cocos2dxLuaJavaBridge.valuesFor(205));
    }

    @Test
    public void incomingMessagesConversationsReadDeleteAndUserInfoReachLua() throws Exception {
        login("noa");
        ChatMessageSdk.sendTextMessage("ping", "bob", "Chat", "{}");
        Cocos2dxGLSurfaceView.waitForGLThread();
        ChatMessageSdk.handleLoaderMsgBackToLua(211);
        EMChatManager server = EMClient.getInstance().chatManager();
        // Messages to noa from cat show up at 211 as they arrive, with no load call, marked
        // isNewReceived 1 and refreshType 1.
        server.receiveMessage("cat", EMMessage.createTxtSendMessage("meow", "noa"));
        server.receiveMessage("cat", EMMessage.createTxtSendMessage("purr", "noa"));
        List<JSONObject> live = jsonFor(211);
        assertEquals("meow|cat|noa|1|1", fields(live.get(0), "msg", "conversationId", "getToId", "isNewReceived", "refreshType"));
        assertEquals("purr", live.get(1).getString("msg"));

        ChatMessageSdk.handleLoaderConverMsgBackToLua(212);
        ChatMessageSdk.loaderConversationsFromServer();
        List<JSONObject> conversations = jsonFor(212);
        // bob comes from the sent ping with no unread messages; cat has the two received ones
        // unread.
        assertEquals("bob|ping|0", fields(conversations.get(0), "conversationId", "msg", "unreadCount"));
        assertEquals("cat|purr|2", fields(conversations.get(1), "conversationId", "msg", "unreadCount"));

        // Marking cat read and deleting bob leaves a single conversation, cat, with unreadCount 0.
        ChatMessageSdk.setConversationRead("cat", "Chat");
        ChatMessageSdk.deleteConversationFromServer("bob", "Chat");
        ChatMessageSdk.handleLoaderConverMsgBackToLua(213);
        ChatMessageSdk.loaderConversationMsg();
        assertEquals(1, jsonFor(213).size());
        assertEquals("cat|0", fields(jsonFor(213).get(0), "conversationId", "unreadCount"));

        EMClient.getInstance().userInfoManager().setUserInfo("cat", "Kitty", "http://127.0.0.1/cat.png", "{\"lv\":3}");
        ChatMessageSdk.handleUserInfoToLua(214);
        ChatMessageSdk.requestUserInfo("cat");
        assertEquals("cat|Kitty|http://127.0.0.1/cat.png|{\"lv\":3}",
                fields(jsonFor(214).get(0), "userId", "userName", "headUrl", "ext"));
    }

    @Test
    public void translationReachesLuaWithTheQueryOnlyWhenTheReplyHasACode() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress to
        // build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/translate", exchange -> {
            // A query containing "good" gets a reply with a code; any other query gets only an
            // error field.
            boolean good = exchange.getRequestURI().getQuery().contains("good");
            byte[] body = (good ? "{\"code\":0,\"text\":\"bonjour\"}" : "{\"error\":\"busy\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/translate?q=";
            ChatMessageSdk.handleTranslateHttpBackToLua(221);
            // The second argument is echoed back as qStr. Only the reply with a code reaches 221,
            // so exactly one value, for "hello", is expected.
            ChatMessageSdk.translateHttp(url + "bad", "hello?");
            ChatMessageSdk.translateHttp(url + "good", "hello");
            // The requests finish on other threads. The loop waits up to 100 rounds of 50 ms,
            // about 5 s, draining the GL thread each round until a value arrives.
            for (int i = 0; i < 100 && Cocos2dxLuaJavaBridge.valuesFor(221).isEmpty(); i++) {
                Thread.sleep(50);
                Cocos2dxGLSurfaceView.waitForGLThread();
            }
            assertEquals(1, jsonFor(221).size());
            assertEquals("0|bonjour|hello", fields(jsonFor(221).get(0), "code", "text", "qStr"));
        } finally {
            // Runs even when an assertion fails; 0 stops the server without waiting for open
            // exchanges.
            server.stop(0);
        }
    }
}
