/*
 * Drives AwInSDKJava.pay against the billing client and the backend, reading outcomes from the Lua
 * pay callbacks and counting backend requests by path. A product only has a price once it is
 * registered before the test, so an unknown id fails in billing. Only a logged-in user can start a
 * payment; without a login no order is requested.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.GameHarness;
import support.GameRule;

@RunWith(RobolectricTestRunner.class)
public class AwInSDKJavaPayTest {
    @Rule public final GameRule run = new GameRule();

    @Before
    public void start() {
        // gems_999 is given no price, which the failure and local-price tests rely on.
        BillingClient.setPrice("gems_100", "$0.99", 990_000, "USD");
    }

    /** Lua's pay callbacks: success id+11, fail id+12, cancel id+13. */
    private static void payCallbacks(int id) {
        // With base 6800, the ids are 6811, 6812 and 6813.
        AwInSDKJava.setPaySuccessCallBack(id + 11);
        AwInSDKJava.setPayFailCallBack(id + 12);
        AwInSDKJava.setPayCancelCallBack(id + 13);
    }

    private static void pay(String goodsId, String amountUsd, String orderNum) {
        AwInSDKJava.pay(goodsId, "100 Gems", "0.99", "USD", amountUsd, "https://game.example/notify", orderNum,
                "role-1", "s1", "{\"pack\":1}");
    }

    private long requests(String path) {
        // Paths are stored with a leading slash, so the path given here omits it.
        return run.backend.requests().stream().filter(r -> r.path.equals("/" + path)).count();
    }

    @Test
    public void anUnpaidPurchaseReachesLuaAsCancelWithTheGameOrder() throws Exception {
        GameHarness.loginAsGuest(6800);
        payCallbacks(6800);
        pay("gems_100", "0.99", "cp-1");
        // Without payNextPurchase the purchase is not paid: Lua gets the game's order number on
        // the cancel callback, an order is created once and nothing is confirmed with Google.
        assertEquals("cp-1", GameHarness.awaitLua(6813, 1));
        assertEquals(1, requests("order/unified"));
        assertEquals(0, requests("callback/google"));
    }

    @Test
    public void aPaidPurchaseIsConfirmedThenReachesLuaAndThePayReportGoesToTheTrackers() throws Exception {
        GameHarness.loginAsGuest(6820);
        payCallbacks(6820);
        // Set before pay so the next purchase completes.
        BillingClient.payNextPurchase();
        pay("gems_100", "0.99", "cp-2");
        JSONObject paid = new JSONObject(GameHarness.awaitLua(6831, 1));
        assertEquals("cp-2", paid.getString("cpOrderId"));
        assertTrue(paid.getString("sdkOrderId").startsWith("SDK"));
        assertEquals("PAY_GOOGLE", paid.getString("payType"));
        // The purchase is confirmed with the backend exactly once.
        assertEquals(1, requests("callback/google"));
        // The payment report reaches the game socket later, so it is polled for.
        GameHarness.settleUntil(() -> run.gameSocket.frames().stream()
                .anyMatch(f -> f.cmd == 202 && f.body.contains("player_payment") && f.body.contains("SDK1001")));
    }

    @Test
    public void backendAndBillingErrorsReachLuaAsPayFailWithTheirMessage() throws Exception {
        GameHarness.loginAsGuest(6840);
        payCallbacks(6840);
        pay("gems_100", "0", "cp-3");
        // An amount of 0 is refused by the backend; the unknown product is refused by billing with
        // the game's order number attached.
        assertEquals("Invalid amount", new JSONObject(GameHarness.awaitLua(6852, 1)).getString("errMsg"));
        pay("gems_999", "0.99", "cp-4");
        JSONObject failed = new JSONObject(GameHarness.awaitLua(6852, 2));
        assertEquals("cp-4", failed.getString("cpOrderId"));
        assertEquals("product not found: gems_999", failed.getString("errMsg"));
    }

    @Test
    public void withoutALoginOnlyTheToastShowsAndNothingIsSent() {
        GameHarness.startSdk(6860);
        pay("gems_100", "0.99", "cp-5");
        // Waits for the toast first, then checks its text and that no order request was made.
        GameHarness.settleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("order/unified"));
    }

    @Test
    public void localPricesReachLuaForTheKnownProductsOnly() throws Exception {
        GameHarness.startSdk(6880);
        AwInSDKJava.queryLocalPriceInapp("[\"gems_100\",\"gems_999\"]", 6890);
        JSONArray prices = new JSONArray(GameHarness.awaitLua(6890, 1));
        // Only products billing knows are returned, with their local price text.
        assertEquals(1, prices.length());
        assertEquals("gems_100", prices.getJSONObject(0).getString("productId"));
        assertEquals("$0.99", prices.getJSONObject(0).getString("price"));
    }
}
