/*
 * Covers binding and unbinding sign-in services and email, the account-management dialog, the
 * switch-account prompt and the save-progress flow, all driven through AwInSDKJava with results
 * read from Lua callbacks and the backend's account records. Each test logs in as a guest with a
 * base callback id; bind and unbind results then arrive on the base plus 3, and the switch
 * prompt's logout on the base plus 2. Dialogs are found by a view id they contain, and emailed
 * codes are read from the backend once it has recorded them.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.vk.api.sdk.VK;
import com.zalnovio.sdk.ui.view.verifycode.PhoneCode;
import com.zalnovio.sdk.util.ResourceUtil;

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
import support.GameHarness;
import support.GameRule;

@RunWith(RobolectricTestRunner.class)
public class AwInSDKJavaAccountTest {
    @Rule public final GameRule run = new GameRule();
    private AccountBackend accounts;
    /**
     * The guest account id of the running test, compared with what each callback reports.
     */
    private String account;

    @Before
    public void start() {
        // Runs before each test starts the SDK, so the fetched config enables all six login types.
        run.backend.config.put("login_type", Arrays.asList("LOGIN_VISITOR", "LOGIN_EMAIL", "LOGIN_GOOGLE", "LOGIN_GOOGLE_PLAY", "LOGIN_FACEBOOK", "LOGIN_VK"));
        accounts = AccountBackend.of(run.backend);
    }

    @Test
    public void bindPlatformBindsEachServiceAndEmailAndRefusesABoundOne() throws Exception {
        account = GameHarness.loginAsGuest(6700).getString("account");
        // Each row holds the bindPlatform code, the sign-in result to hand back, and the flag
        // expected to be 1 in the reply; code 5 has no flag, so its bind is checked in the backend
        // instead.
        Object[][] services = {{1, LoginManager.resultFor("4711"), "isBindFaceBook"}, {2, GoogleSignIn.resultFor("alice@example.com"), "isBindGoogle"},
                {4, VK.resultFor("99"), "isBindVK"}, {5, GoogleSignIn.resultFor("alice@example.com"), null}};
        for (int i = 0; i < services.length; i++) {
            AwInSDKJava.bindPlatform((Integer) services[i][0]);
            GameHarness.signIn((Intent) services[i][1]);
            // The i-th bind must be the (i+1)-th value on callback 6703, so every bind sends
            // exactly one reply.
            JSONObject bind = new JSONObject(GameHarness.awaitLua(6703, i + 1));
            assertEquals(account, bind.getString("account"));
            if (services[i][2] != null) assertEquals(1, bind.getInt((String) services[i][2]));
        }
        // Binding with code 5 stores the email under LOGIN_GOOGLE_PLAY with a googleplay: prefix.
        assertEquals("googleplay:alice@example.com", accounts.account(account).binds.get("LOGIN_GOOGLE_PLAY"));

        // Code 3 binds email: it opens a dialog for the address, and the reply is the fifth value;
        // the dialog closes once the bind succeeds.
        AwInSDKJava.bindPlatform(3);
        enterMailedCode(GameHarness.awaitDialog("et_email"), "bob@example.com");
        assertEquals(1, new JSONObject(GameHarness.awaitLua(6703, 5)).getInt("isBindMail"));
        assertNull(GameHarness.shownDialogWith("et_email"));

        AwInSDKJava.bindPlatform(2);
        // Google is bound by now, so binding it again only shows a toast and sends no sixth value
        // to Lua.
        GameHarness.settleUntil(() -> "This account is already bound".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, Cocos2dxLuaJavaBridge.valuesFor(6703).size());
    }

    @Test
    public void unbindPlatformConfirmsThenSignsInAgainOrAsksForTheMailedCode() throws Exception {
        account = GameHarness.loginAsGuest(6710).getString("account");
        // Binds Google and email first so both can be unbound below.
        AwInSDKJava.bindPlatform(2);
        GameHarness.signIn(GoogleSignIn.resultFor("alice@example.com"));
        GameHarness.awaitLua(6713, 1);
        AwInSDKJava.bindPlatform(3);
        enterMailedCode(GameHarness.awaitDialog("et_email"), "bob@example.com");
        GameHarness.awaitLua(6713, 2);

        AwInSDKJava.unbindPlatform(2);
        // Unbinding asks for confirmation and then a fresh sign-in with the same service before
        // the reply clears the flag.
        GameHarness.click(GameHarness.awaitDialog("tv_ok"), "tv_ok");
        GameHarness.signIn(GoogleSignIn.resultFor("alice@example.com"));
        assertEquals(0, new JSONObject(GameHarness.awaitLua(6713, 3)).getInt("isBindGoogle"));

        AwInSDKJava.unbindPlatform(3);
        GameHarness.click(GameHarness.awaitDialog("tv_ok"), "tv_ok");
        // Unbinding email needs no address; after confirming, only the mailed-code dialog appears.
        Dialog code = GameHarness.awaitDialog("et_code");
        GameHarness.settleUntil(() -> accounts.mailedCode("bob@example.com") != null);
        Thread.sleep(500); // the code entry ignores a completion within 0.5 s of the last guarded tap
        ((PhoneCode) code.findViewById(ResourceUtil.getId(code.getContext(), "et_code"))).setText(accounts.mailedCode("bob@example.com"));
        assertEquals(0, new JSONObject(GameHarness.awaitLua(6713, 4)).getInt("isBindMail"));
        // With Google and email unbound, the account has no binds left.
        assertTrue(accounts.account(account).binds.isEmpty());

        AwInSDKJava.unbindPlatform(4);
        GameHarness.click(GameHarness.awaitDialog("tv_ok"), "tv_ok");
        // VK was never bound, so confirming ends in a toast rather than a reply.
        GameHarness.settleUntil(() -> "This account is not bound".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void accountManageShowsTheIdAndListsTheBinds() throws Exception {
        account = GameHarness.loginAsGuest(6720).getString("account");
        AwInSDKJava.showSwitchAccountDialog();
        Dialog manage = GameHarness.awaitDialog("tv_uid");
        // Both labels put two spaces after the colon before the value.
        assertEquals("ID:  " + account, text(manage, "tv_uid"));
        assertEquals("SDK Version:  2.1.4", text(manage, "tv_sdkversion"));

        GameHarness.click(manage, "tv_bind_account");
        Dialog list = GameHarness.awaitDialog("ll_bind_list");
        ViewGroup rows = list.findViewById(ResourceUtil.getId(list.getContext(), "ll_bind_list"));
        // Five bind rows are listed, email first; tapping the second row starts the Google
        // sign-in.
        assertEquals(5, rows.getChildCount());
        assertEquals("Email · Bind", ((TextView) rows.getChildAt(0).findViewById(ResourceUtil.getId(list.getContext(), "tv_login_type"))).getText().toString());
        rows.getChildAt(1).performClick();
        GameHarness.signIn(GoogleSignIn.resultFor("alice@example.com"));
        assertEquals(1, new JSONObject(GameHarness.awaitLua(6723, 1)).getInt("isBindGoogle"));
    }

    @Test
    public void theSwitchPromptLogsOutToTheChooserOnConfirmAndKeepsTheSessionOnCancel() throws Exception {
        GameHarness.loginAsGuest(6730);
        AwInSDKJava.showSwitchAccountDialog();
        GameHarness.click(GameHarness.awaitDialog("tv_switch_account"), "tv_switch_account");
        // Cancelling closes the prompt but keeps the session: no logout value reaches callback
        // 6732 and the management dialog stays up for the next tap.
        GameHarness.click(GameHarness.awaitDialog("switch_tv_log"), "tv_cancel");
        GameHarness.settleUntil(() -> GameHarness.shownDialogWith("switch_tv_log") == null);
        assertTrue(Cocos2dxLuaJavaBridge.valuesFor(6732).isEmpty());

        GameHarness.click(GameHarness.shownDialogWith("tv_switch_account"), "tv_switch_account");
        GameHarness.click(GameHarness.awaitDialog("switch_tv_log"), "tv_confirm");
        // Confirming logs out with type 1 and opens the login chooser.
        assertEquals("1", GameHarness.awaitLua(6732, 1));
        assertNotNull(GameHarness.awaitDialog("recyclerView"));
    }

    @Test
    public void saveProgressKeepsTheGuestIdOrSwitchesToTheServicesOwnAccount() throws Exception {
        GameHarness.startSdk(6740);
        // Logs in with VK first so that VK already owns an account, then logs out and comes back
        // as a new guest.
        AwInSDKJava.startLogin();
        GameHarness.tapLoginType("VK");
        GameHarness.signIn(VK.resultFor("99"));
        String vkAccount = new JSONObject(GameHarness.awaitLua(6741, 1)).getString("account");
        AwInSDKJava.logout(true);
        AwInSDKJava.startLogin();
        GameHarness.tapLoginType("Guest");
        account = new JSONObject(GameHarness.awaitLua(6741, 2)).getString("account");

        AwInSDKJava.showSwitchAccountDialog();
        Dialog manage = GameHarness.awaitDialog("tv_save_progress");
        GameHarness.click(manage, "tv_save_progress");
        GameHarness.tapLoginType("Email");
        enterMailedCode(GameHarness.awaitDialog("et_email"), "bob@example.com");
        // Saving progress to email binds it to the guest account, reported on callback 6743.
        JSONObject saved = new JSONObject(GameHarness.awaitLua(6743, 1));
        assertEquals(account, saved.getString("account"));
        assertEquals(1, saved.getInt("isBindMail"));

        GameHarness.click(manage, "tv_save_progress");
        GameHarness.tapLoginType("VK");
        GameHarness.signIn(VK.resultFor("99"));
        // VK already owns an account, so saving progress to it switches the session to that
        // account, reported as the third login value on 6741, without reopening the chooser.
        assertEquals(vkAccount, new JSONObject(GameHarness.awaitLua(6741, 3)).getString("account"));
        assertNull(GameHarness.shownDialogWith("recyclerView"));
    }

    /**
     * Fills in the address, asks for a code, waits until the backend has recorded one for that
     * address and types it into the code field; the dialog must hold both the et_email and et_code
     * views.
     */
    private void enterMailedCode(Dialog dialog, String email) {
        ((EditText) dialog.findViewById(ResourceUtil.getId(dialog.getContext(), "et_email"))).setText(email);
        GameHarness.click(dialog, "tv_next");
        GameHarness.settleUntil(() -> accounts.mailedCode(email) != null);
        ((PhoneCode) dialog.findViewById(ResourceUtil.getId(dialog.getContext(), "et_code"))).setText(accounts.mailedCode(email));
    }

    private static String text(Dialog dialog, String idName) {
        return ((TextView) dialog.findViewById(ResourceUtil.getId(dialog.getContext(), idName))).getText().toString();
    }
}
