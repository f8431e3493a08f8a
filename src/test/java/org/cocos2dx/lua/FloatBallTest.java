/*
 * Checks the floating ball that AwInSDK places over the game after a login, the user-centre panel
 * it opens, and each call the panel's page can make through the awsdk JavaScript object. Before
 * every test the backend config sets the Float link and the Facebook help address. The panel loads
 * that link with the login token and fixed query parameters added. Page calls run on JAVA_BRIDGE,
 * off the main thread as a WebView would run them. Each call is followed by a settle so its
 * main-thread effects are visible to the assertions.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.login.LoginManager;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.H5Bridge;
import support.GameHarness;
import support.GameRule;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {
    private static final String PAGE = "https://user-center.example/float";
    /** The WebView calls a page's JavaScript object on a thread of its own. */
    private static final ExecutorService JAVA_BRIDGE = Executors.newSingleThreadExecutor();
    @Rule public final GameRule run = new GameRule();

    @Before
    public void start() {
        // Float is the link the panel loads; kefu.fb is the address openFacebookService opens.
        run.backend.config.put("link", List.of(Map.of("key", "Float", "url", PAGE)));
        run.backend.config.put("kefu", Map.of("fb", "https://facebook.example/help"));
    }

    @Test
    public void theBallShowsAfterALoginOpensTheUserCentreAndGoesAtLogout() throws Exception {
        String token = GameHarness.loginAsGuest(7100).getString("token");
        View ball = ball();
        assertEquals(View.VISIBLE, ball.getVisibility());
        AwInSDK.getInstance().hideFloatBall();
        assertEquals(View.GONE, ball.getVisibility());
        AwInSDK.getInstance().showFloatBall();
        assertEquals(View.VISIBLE, ball.getVisibility());

        Dialog panel = openPanel(ball);
        // Opening the panel hides the ball, and tapping float_layout closes the panel and shows
        // the ball again.
        assertEquals(View.GONE, ball.getVisibility());
        WebView page = panel.findViewById(ResourceUtil.getId(panel.getContext(), "web_game_view"));
        // The query is appended in this fixed order: token, gravity=bottom, standard=1,
        // version_name=2.1.4, then the SDK language.
        assertEquals(PAGE + "?token=" + token + "&gravity=bottom&standard=1&version_name=2.1.4&lang=" + Constants.LANG,
                shadowOf(page).getLastLoadedUrl());
        Thread.sleep(500); // the refresh button ignores a tap within 0.5 s of the last
        GameHarness.click(panel, "iv_refresh");
        View refresh = panel.findViewById(ResourceUtil.getId(panel.getContext(), "iv_refresh"));
        // A tap that counts is seen through the refresh icon starting an animation.
        GameHarness.settleUntil(() -> !shadowOf(refresh).getAnimations().isEmpty());
        GameHarness.click(panel, "float_layout");
        assertFalse(panel.isShowing());
        assertEquals(View.VISIBLE, ball.getVisibility());

        AwInSDKJava.logout(true);
        // The ball is checked only after the first Lua value at 7102 arrives, since logout
        // finishes asynchronously.
        GameHarness.awaitLua(7102, 1);
        assertEquals(View.GONE, ball.getVisibility());
    }

    @Test
    public void theBallStaysHiddenWhenTheGameEndsWithThePanelOpen() throws Exception {
        GameHarness.loginAsGuest(7110);
        View ball = ball();
        Dialog panel = openPanel(ball);
        // Ending the game with the panel open closes the panel but does not bring the ball back.
        run.game.destroy();
        GameHarness.settleUntil(() -> !panel.isShowing());
        assertEquals(View.GONE, ball.getVisibility());
    }

    @Test
    public void eachBridgeCallOfThePageReachesItsEffect() throws Exception {
        GameHarness.loginAsGuest(7200);
        View ball = ball();
        Dialog panel = openPanel(ball);
        H5Bridge page = bridge(panel, "web_game_view");

        // Once the page closes the ball, closing the panel leaves it hidden instead of showing it
        // again.
        js(page::closeFloatBall);
        GameHarness.click(panel, "float_layout");
        assertEquals(View.GONE, ball.getVisibility());
        js(page::showFloatBall);
        assertEquals(View.VISIBLE, ball.getVisibility());

        ShadowActivity activity = shadowOf(run.game.get());
        // Each call that leaves the game starts an activity. Its intent data shows the target: the
        // given URL, a mailto: or tel: URI, or the configured help address.
        js(() -> page.startApplication("com.example.shop", "https://shop.example/gems"));
        assertEquals("https://shop.example/gems", activity.getNextStartedActivity().getDataString());
        js(() -> page.sendEmail("help@example.com"));
        assertEquals("mailto:help@example.com", activity.getNextStartedActivity().getDataString());
        js(() -> page.startTel("+15550100"));
        assertEquals("tel:+15550100", activity.getNextStartedActivity().getDataString());
        js(() -> page.openBrowser("https://news.example/"));
        assertEquals("https://news.example/", activity.getNextStartedActivity().getDataString());
        js(page::openFacebookService);
        assertEquals("https://facebook.example/help", activity.getNextStartedActivity().getDataString());

        // A page event is queued with the SDK's own events in aw_sdk_sp_event_data.
        js(() -> page.reportEvent("{\"event\":\"h5_open_shop\",\"properties\":{\"tab\":\"gems\"}}"));
        assertTrue(SPUtils.getValue("aw_sdk_sp_event_data").contains("\"h5_open_shop\""));
        js(() -> page.toast("Saved"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The password is written into the saved user info.
        js(() -> page.syncPassWord("pw-7"));
        assertEquals("pw-7", SPUtils.getUserInfo().pwd);

        js(() -> page.bindPlatform(1));
        // bindPlatform(1) starts a Facebook sign-in. After the signed-in result and a value at
        // 7203, is_bind_facebook is 1, and unbindPlatform(1) sets it back to 0.
        GameHarness.signIn(LoginManager.resultFor("fb-7"));
        GameHarness.awaitLua(7203, 1);
        assertEquals(1, SPUtils.getUserInfo().is_bind_facebook);
        js(() -> page.unbindPlatform(1));
        assertEquals(0, SPUtils.getUserInfo().is_bind_facebook);

        js(page::changeLogin);
        // changeLogin opens the switch-account dialog, which is found by its switch_iv_logo view.
        GameHarness.awaitDialog("switch_iv_logo");
    }

    @Test
    public void theAuthPageClosesItselfThroughTheBridge() throws Exception {
        // With is_vietnam_audit on, startSdk shows the auth page. Closing it through the bridge
        // records in SPUtils that it was shown.
        run.backend.config.put("is_vietnam_audit", 1);
        GameHarness.startSdk(7300);
        Dialog auth = GameHarness.awaitDialog("refresh_view");

        js(bridge(auth, "webView")::closeAuthDialog);
        assertFalse(auth.isShowing());
        assertTrue(SPUtils.getHaveAuthShow());
    }

    /** The ball FloatBall put over the game: the plain View among the decor view's children. */
    private static View ball() {
        ViewGroup decor = AwInSDK.parentLayout;
        for (int i = 0; i < decor.getChildCount(); i++) {
            // An exact class match skips every View subclass, so only a plain View counts, and the
            // first one found is returned.
            if (decor.getChildAt(i).getClass() == View.class) return decor.getChildAt(i);
        }
        throw new AssertionError("no float ball");
    }

    private static Dialog openPanel(View ball) {
        ball.performClick();
        return GameHarness.awaitDialog("web_game_view");
    }

    private static H5Bridge bridge(Dialog dialog, String webViewId) {
        WebView webView = dialog.findViewById(ResourceUtil.getId(dialog.getContext(), webViewId));
        // The object registered on the WebView under the name awsdk, the same one the page's
        // JavaScript calls.
        return (H5Bridge) shadowOf(webView).getJavascriptInterface("awsdk");
    }

    /** Calls the page's object as the WebView does, off the main thread, then lets the game run. */
    private static void js(Runnable call) throws Exception {
        JAVA_BRIDGE.submit(call).get();
        GameHarness.settleUntil(() -> true);
    }
}
