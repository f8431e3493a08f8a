/*
 * Plays the game's Lua-facing bridges in order under Robolectric, with the backend and game socket
 * servers opened in try-with-resources so both close even when a step throws. Each bridge call
 * goes through lua(), which runs it on the GL thread and blocks for its result. Lua callbacks are
 * read back by their numeric ids through Cocos2dxLuaJavaBridge.valuesFor or GameHarness.awaitLua,
 * so every callback id is registered before the call that fires it. Delayed or asynchronous work
 * is pushed along with GameHarness.advance and settleUntil.
 */
import com.android.billingclient.api.BillingClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.zalnovio.sdk.AwInSDK;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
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

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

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
            // The config entry and the product price are both set before the activity starts, so
            // no request made during start-up can miss them.
            backend.config.put("link", java.util.List.of(java.util.Map.of("key", "Float", "url", "https://user-center.example/float")));
            BillingClient.setPrice("gems_100", "$0.99", 990_000, "USD");
            // startGame returns a future, and get() blocks until the activity is up.
            AppActivity activity = GameHarness.startGame().get();
            System.out.println("AppActivity started: " + activity.getLocalClassName());

            // The SDK: init, then the config arrives after its 2.5 s delay and Lua's init callback gets "".
            lua(() -> AwInSDKJava.setLoginSuccessCallBack(11));
            lua(() -> AwInSDKJava.setLogoutCallBack(12));
            lua(() -> AwInSDKJava.setBindCallBack(13));
            lua(() -> AwInSDKJava.initSDK(10));
            // advance moves the clock past the delay; settleUntil then keeps running queued work
            // until callback 10 holds at least one value.
            GameHarness.advance(2500);
            GameHarness.settleUntil(() -> !Cocos2dxLuaJavaBridge.valuesFor(10).isEmpty());
            System.out.println("channel: " + lua(AwInSDKJava::getChannelType) + ", game socket connections: "
                    + gameSocket.connections() + ", backend requests: " + backend.requests().size());

            // The guide text over the GL surface.
            lua(() -> GuideFunc.initTools());
            lua(() -> GuideFunc.setTextViewText("Welcome, commander"));
            System.out.println("notifications enabled: " + lua(GuideFunc::isNotificationsEnabled));
            lua(() -> GuideFunc.destoryTextView());

            // Customer support, crash reports, the update check.
            lua(() -> AIHelpSDKJava.initialize("support.example", "game_app_id", "en"));
            lua(() -> AIHelpSDKJava.registerMsgArriveListener(20));
            lua(() -> AIHelpSDKJava.fetchUnreadMessageCount());
            lua(() -> BuglyProxyJava.initBugly("bugly_app_id"));
            lua(() -> BuglyProxyJava.reportException(4, "LuaError", "attempt to index a nil value", "main.lua:42"));
            lua(() -> LebianProxyJava.queryUpdate(21));

            // Login as a guest from the chooser, bind Google through its sign-in stand-in; the float ball shows.
            lua(() -> AwInSDKJava.startLogin());
            GameHarness.tapLoginType("Guest");
            // Waits for one value on the login callback 11 registered above.
            System.out.println("login: " + GameHarness.awaitLua(11, 1));
            lua(() -> AwInSDKJava.bindPlatform(2));
            GameHarness.signIn(GoogleSignIn.resultFor("alice@example.com"));
            System.out.println("bind: " + GameHarness.awaitLua(13, 1));
            // Takes the last child of parentLayout as the float ball, so this depends on the ball
            // being the most recently added view.
            android.view.View ball = AwInSDK.parentLayout.getChildAt(AwInSDK.parentLayout.getChildCount() - 1);
            System.out.println("float ball shown: " + (ball.getVisibility() == android.view.View.VISIBLE));

            // Events: role data reaches the game socket and the trackers.
            lua(() -> AwInSDKJava.platformEventReport("levelup", "{\"serverId\":12,\"roleId\":\"r7\",\"nickName\":\"Bob\",\"time\":1700000000,\"regTime\":1600000000,\"level\":30}"));
            // Waits for a frame whose cmd is 202 and whose body carries the event name, and only
            // then counts the frames.
            GameHarness.settleUntil(() -> gameSocket.frames().stream().anyMatch(f -> f.cmd == 202 && f.body.contains("levelup")));
            System.out.println("game socket frames: " + gameSocket.frames().size());

            // Pay: the local price, then a purchase the billing stand-in answers unpaid (Lua's cancel callback).
            lua(() -> AwInSDKJava.setPayCancelCallBack(40));
            lua(() -> AwInSDKJava.queryLocalPriceInapp("[\"gems_100\"]", 41));
            System.out.println("prices: " + GameHarness.awaitLua(41, 1));
            lua(() -> AwInSDKJava.pay("gems_100", "100 Gems", "0.99", "USD", "0.99", "https://game.example/notify", "cp-1", "r7", "12", ""));
            System.out.println("pay cancelled: " + GameHarness.awaitLua(40, 1));

            // Ads: an AdMob rewarded ad from the config's ids, loaded and shown at once; its reports reach the backend.
            GameHarness.settleUntil(() -> app.ads2.AdmobManager.initialized);
            app.ads2.AdmobManager.loadRewarded("daily", "daily_reward", false, 5, "");
            // Waits until at least two requests to /h5/gg have arrived, which is the count printed
            // next.
            GameHarness.settleUntil(() -> backend.requests().stream().filter(r -> r.path.equals("/h5/gg")).count() >= 2);
            System.out.println("ad reports: " + backend.requests().stream().filter(r -> r.path.equals("/h5/gg")).count());

            // Logout from the game.
            lua(() -> AwInSDKJava.logout(true));
            System.out.println("logout: " + GameHarness.awaitLua(12, 1));

            // Chat: a user on the in-process chat server logs in and sends one message.
            com.hyphenate.chat.EMClient.getInstance().createAccount("commander", "pw");
            lua(() -> ChatAccountSdk.init());
            lua(() -> ChatAccountSdk.handleAccountLoginBack(30));
            lua(() -> ChatMessageSdk.handleLoaderMsgBackToLua(31));
            lua(() -> ChatAccountSdk.loginAccount("commander", "pw"));
            lua(() -> ChatMessageSdk.sendTextMessage("Hello, ally", "ally", "Chat", "{\"lv\":7}"));
            // Waits for the message callback 31 before reading the current chat user.
            GameHarness.settleUntil(() -> !Cocos2dxLuaJavaBridge.valuesFor(31).isEmpty());
            System.out.println("chat user: " + lua(ChatAccountSdk::getCurrentUser));
        }
    }

    /** Makes a call as Lua does, on the GL thread, and waits for it; the main looper does not run meanwhile. */
    static <T> T lua(Callable<T> call) throws Exception {
        // FutureTask captures either the result or the thrown exception, and get() rethrows a
        // failure as ExecutionException; if the GL thread does not run the task within 10 seconds,
        // get() throws TimeoutException.
        FutureTask<T> task = new FutureTask<>(call);
        Cocos2dxGLSurfaceView.getInstance().queueEvent(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    /**
     * Statement lambdas over void methods resolve to this overload, which wraps them with
     * Executors.callable, so the wrapped call yields null.
     */
    static void lua(Runnable call) throws Exception {
        lua(Executors.callable(call));
    }
}
