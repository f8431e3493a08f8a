/*
 * Covers login through guest, email and each sign-in service, reuse of a saved session at the next
 * start, expiry of a saved token, account deletion, switching service and the privacy prompt. For
 * a base callback id passed to startSdk or loginAsGuest, login results arrive on the base plus 1
 * and logouts on the base plus 2, with the logout type as a string. Results are checked against
 * the Lua values, the shown dialogs and the backend's account records.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.vk.api.sdk.VK;
import com.zalnovio.sdk.ui.view.verifycode.PhoneCode;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.AccountBackend;
import server.SdkServer;
import support.GameHarness;
import support.GameRule;

@RunWith(RobolectricTestRunner.class)
public class AwInSDKJavaLoginTest {
    @Rule public final GameRule run = new GameRule();
    private AccountBackend accounts;

    @Before
    public void start() {
        accounts = AccountBackend.of(run.backend);
    }

    @Test
    public void guestLoginMakesAnAccountOnceAndLogoutFromTheGameLeavesTheChooserClosed() throws Exception {
        JSONObject first = GameHarness.loginAsGuest(6600);
        // A first guest login creates the account and marks it new.
        assertEquals(1, first.getInt("isNewGameUser"));
        assertNull(GameHarness.shownDialogWith("recyclerView"));

        AwInSDKJava.logout(true);
        // A logout started by the game is reported as type 3 and leaves the chooser closed.
        assertEquals("3", GameHarness.awaitLua(6602, 1));
        assertNull(GameHarness.shownDialogWith("recyclerView"));
        AwInSDKJava.startLogin();
        GameHarness.tapLoginType("Guest");
        // Logging in as guest again is the second value on the same login callback and returns the
        // same account, no longer new.
        JSONObject again = new JSONObject(GameHarness.awaitLua(6601, 2));
        assertEquals(first.getString("account"), again.getString("account"));
        assertEquals(0, again.getInt("isNewGameUser"));
    }

    @Test
    public void emailLoginRefusesAWrongCodeWithTheServersMessageThenLogsIn() throws Exception {
        GameHarness.startSdk(6610);
        AwInSDKJava.startLogin();
        GameHarness.tapLoginType("Email");
        Dialog email = GameHarness.awaitDialog("et_email");
        ((EditText) email.findViewById(ResourceUtil.getId(email.getContext(), "et_email"))).setText("bob@example.com");
        GameHarness.click(email, "tv_next");
        // The code is read from the backend only after it has recorded one for the address.
        GameHarness.settleUntil(() -> accounts.mailedCode("bob@example.com") != null);
        String code = accounts.mailedCode("bob@example.com");
        PhoneCode codeInput = email.findViewById(ResourceUtil.getId(email.getContext(), "et_code"));

        // Adding one modulo a million and padding to six digits always gives a different six-digit
        // code; for example 999999 becomes 000000.
        codeInput.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        // The server's error message is what the toast shows.
        GameHarness.settleUntil(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        codeInput.setText(code);
        JSONObject login = new JSONObject(GameHarness.awaitLua(6611, 1));
        assertEquals(1, login.getInt("isBindMail"));
        assertEquals(1, login.getInt("isNewGameUser"));
        // The right code logs in, binds the email to a new account and closes the dialog.
        assertFalse(email.isShowing());
    }

    @Test
    public void eachSignInServiceLogsInToItsOwnAccount() throws Exception {
        // Set before startSdk so the fetched config offers only these four services.
        run.backend.config.put("login_type", Arrays.asList("LOGIN_GOOGLE", "LOGIN_GOOGLE_PLAY", "LOGIN_FACEBOOK", "LOGIN_VK"));
        GameHarness.startSdk(6620);
        // Each row holds the chooser label, the sign-in result to hand back, the bind key and the
        // value the backend must store under it.
        Object[][] services = {{"Google", GoogleSignIn.resultFor("alice@example.com"), "LOGIN_GOOGLE", "google:alice@example.com"},
                {"Google Play", GoogleSignIn.resultFor("alice@example.com"), "LOGIN_GOOGLE_PLAY", "googleplay:alice@example.com"},
                {"Facebook", LoginManager.resultFor("4711"), "LOGIN_FACEBOOK", "facebook:4711"},
                {"VK", VK.resultFor("99"), "LOGIN_VK", "vk:99"}};
        for (int i = 0; i < services.length; i++) {
            AwInSDKJava.startLogin();
            GameHarness.tapLoginType((String) services[i][0]);
            GameHarness.signIn((Intent) services[i][1]);
            JSONObject login = new JSONObject(GameHarness.awaitLua(6621, i + 1));
            assertEquals(services[i][3], accounts.account(login.getString("account")).binds.get(services[i][2]));
            assertNull(GameHarness.shownDialogWith("recyclerView"));
            // Each pass logs out so the next service logs in from a fresh session.
            AwInSDKJava.logout(true);
        }
    }

    @Test
    public void aSavedSessionIsRefreshedAtTheNextStartWithoutTheChooser() throws Exception {
        JSONObject first = GameHarness.loginAsGuest(6630);
        // Restarting the game keeps the saved session; the SDK then starts with a new base id, so
        // the refreshed login is the first value on 6635.
        run.game.destroy();
        run.game = GameHarness.startGame();
        GameHarness.startSdk(6634);

        AwInSDKJava.startLogin();
        JSONObject again = new JSONObject(GameHarness.awaitLua(6635, 1));
        assertEquals(first.getString("account"), again.getString("account"));
        // The session is refreshed: same account, new token, and no chooser.
        assertNotEquals(first.getString("token"), again.getString("token"));
        assertNull(GameHarness.shownDialogWith("recyclerView"));
    }

    @Test
    public void anExpiredSavedTokenLogsOutToTheChooser() throws Exception {
        GameHarness.loginAsGuest(6670);
        run.game.destroy();
        run.game = GameHarness.startGame();
        // Overwriting the saved token after the restart but before startSdk makes the refresh
        // fail.
        SPUtils.save("aw_sdk_sp_token", "expired");
        GameHarness.startSdk(6674);

        AwInSDKJava.startLogin();
        // An expired token logs out with type 2, opens the chooser, sends no login value and
        // clears the stored token.
        assertEquals("2", GameHarness.awaitLua(6676, 1));
        GameHarness.awaitDialog("recyclerView");
        assertTrue(Cocos2dxLuaJavaBridge.valuesFor(6675).isEmpty());
        assertEquals("", SPUtils.getLocalToken());
    }

    @Test
    public void accountDeleteLogsOutWithTheDeleteTypeAndTheOldAccountIsGone() throws Exception {
        JSONObject deleted = GameHarness.loginAsGuest(6640);
        AwInSDKJava.accountDelete();
        // Deleting logs out with type 4, removes the account from the backend and leaves the
        // chooser open, so a guest tap creates a new account.
        assertEquals("4", GameHarness.awaitLua(6642, 1));
        assertNull(accounts.account(deleted.getString("account")));

        GameHarness.tapLoginType("Guest");
        JSONObject next = new JSONObject(GameHarness.awaitLua(6641, 2));
        assertNotEquals(deleted.getString("account"), next.getString("account"));
        assertEquals(1, next.getInt("isNewGameUser"));
    }

    @Test
    public void switchPlatformAsksThenLogsOutAndSignsInWithThatService() throws Exception {
        GameHarness.loginAsGuest(6650);
        AwInSDKJava.switchPlatform(2);
        GameHarness.click(GameHarness.awaitDialog("switch_tv_log"), "tv_confirm");
        // Confirming the switch logs out with type 5 and goes straight to the Google sign-in,
        // whose login is the second value on 6651.
        assertEquals("5", GameHarness.awaitLua(6652, 1));
        GameHarness.signIn(GoogleSignIn.resultFor("carol@example.com"));
        JSONObject login = new JSONObject(GameHarness.awaitLua(6651, 2));
        assertEquals(1, login.getInt("isBindGoogle"));
    }

    @Test
    public void thePrivacyPromptOpensItsPagesAndAgreeingGoesOnToTheIdentityPage() throws Exception {
        // Both flags are set before startSdk, which then opens the privacy prompt with its agree
        // button.
        run.backend.config.put("is_privacy_modal", 1);
        run.backend.config.put("is_vietnam_audit", 1);
        GameHarness.startSdk(6660);
        Dialog privacy = GameHarness.awaitDialog("tv_agree");
        String[][] labels = {{"tv_user_agreement", "User Agreement", "reg"}, {"tv_privacy_tactics", "Privacy Policy", "privacy"},
                {"aw_eu_gdpr", "EU GDPR Notice", "gdpr"}};
        for (String[] label : labels) {
            View view = privacy.findViewById(ResourceUtil.getId(privacy.getContext(), label[0]));
            // The links become visible after the dialog appears, so each is waited on before it is
            // tapped.
            GameHarness.settleUntil(() -> view.getVisibility() == View.VISIBLE);
            view.performClick();
            Dialog page = GameHarness.awaitDialog("tv_name");
            assertEquals(label[1], ((TextView) page.findViewById(ResourceUtil.getId(page.getContext(), "tv_name"))).getText().toString());
            WebView web = page.findViewById(ResourceUtil.getId(page.getContext(), "webView"));
            // Each link opens a page titled with its label, whose web view loads the server's page
            // path for that key, such as SdkServer.URL + "page/gdpr".
            assertEquals(SdkServer.URL + "page/" + label[2], shadowOf(web).getLastLoadedUrl());
            GameHarness.click(page, "iv_close");
        }

        GameHarness.click(privacy, "tv_agree");
        // Agreeing opens the identity page; closing it lets startup go on and save the fetched
        // config.
        GameHarness.click(GameHarness.awaitDialog("title_text"), "iv_close");
        GameHarness.settleUntil(() -> SPUtils.getSdkConfig() != null);
        assertFalse(privacy.isShowing());
        assertTrue(SPUtils.getHavePrivacyShow());
    }
}
