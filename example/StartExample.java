import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AIHelpSDKJava;
import org.cocos2dx.lua.AwInSDKJava;
import org.cocos2dx.lua.BuglyProxyJava;
import org.cocos2dx.lua.ChatAccountSdk;
import org.cocos2dx.lua.ChatMessageSdk;
import org.cocos2dx.lua.GuideFunc;
import org.cocos2dx.lua.LebianProxyJava;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameSocketServer;
import server.SdkServer;
import support.GameHarness;

/**
 * Plays the Lua side of the game: starts the server stand-ins and AppActivity under Robolectric,
 * calls the bridges as the game's Lua does, and prints what happens and every Lua callback.
 * Run with: mvn -B test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        try (SdkServer backend = new SdkServer(); GameSocketServer gameSocket = new GameSocketServer()) {
            AppActivity activity = GameHarness.startGame().get();
            System.out.println("AppActivity started: " + activity.getLocalClassName());

            // The SDK: init, then the config arrives after its 2.5 s delay and Lua's init callback gets "".
            AwInSDKJava.setLoginSuccessCallBack(11);
            AwInSDKJava.setLogoutCallBack(12);
            AwInSDKJava.setBindCallBack(13);
            AwInSDKJava.initSDK(10);
            GameHarness.advance(2500);
            GameHarness.settleUntil(() -> !Cocos2dxLuaJavaBridge.valuesFor(10).isEmpty());
            System.out.println("channel: " + AwInSDKJava.getChannelType() + ", game socket connections: "
                    + gameSocket.connections() + ", backend requests: " + backend.requests().size());

            // The guide text over the GL surface.
            GuideFunc.initTools();
            GuideFunc.setTextViewText("Welcome, commander");
            System.out.println("notifications enabled: " + GuideFunc.isNotificationsEnabled());
            GuideFunc.destoryTextView();

            // Customer support, crash reports, the update check.
            AIHelpSDKJava.initialize("support.example", "game_app_id", "en");
            AIHelpSDKJava.registerMsgArriveListener(20);
            AIHelpSDKJava.fetchUnreadMessageCount();
            BuglyProxyJava.initBugly("bugly_app_id");
            BuglyProxyJava.reportException(4, "LuaError", "attempt to index a nil value", "main.lua:42");
            LebianProxyJava.queryUpdate(21);

            // Chat: a user on the in-process chat server logs in and sends one message.
            com.hyphenate.chat.EMClient.getInstance().createAccount("commander", "pw");
            ChatAccountSdk.init();
            ChatAccountSdk.handleAccountLoginBack(30);
            ChatMessageSdk.handleLoaderMsgBackToLua(31);
            ChatAccountSdk.loginAccount("commander", "pw");
            ChatMessageSdk.sendTextMessage("Hello, ally", "ally", "Chat", "{\"lv\":7}");
            GameHarness.settleUntil(() -> !Cocos2dxLuaJavaBridge.valuesFor(31).isEmpty());
            System.out.println("chat user: " + ChatAccountSdk.getCurrentUser());
        }
    }
}
