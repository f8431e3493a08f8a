/*
 * Stand-in for Google Play Billing's BillingClient (a billing service, not rebuilt here). It knows
 * the prices a test gives it (setPrice) and answers every purchase flow unpaid (USER_CANCELED);
 * only a test's own call (payNextPurchase) makes the next flow paid.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static final Map<String, SkuDetails> PRICES = new HashMap<>();
    private static boolean payNext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: the store's price for a product. */
    public static void setPrice(String sku, String price, long priceAmountMicros, String currencyCode) {
        PRICES.put(sku, new SkuDetails(sku, price, priceAmountMicros, currencyCode));
    }

    /** Test hook: the next purchase flow is paid instead of cancelled. */
    public static void payNextPurchase() {
        payNext = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Setup always succeeds on the next main-looper turn and never disconnects here; Play Billing
     * can report a failed setup or a lost connection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        MAIN.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            if (PRICES.containsKey(sku)) {
                found.add(PRICES.get(sku));
            }
        }
        MAIN.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean paid = payNext;
        payNext = false;
        MAIN.post(() -> {
            if (paid) {
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(new Purchase(params.skuDetails.getSku(), params.obfuscatedAccountId, UUID.randomUUID().toString()));
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases);
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        // Any token, even an unknown one, is consumed with OK here; Play Billing answers an error
        // for a purchase the user does not own.
        MAIN.post(() -> responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.purchaseToken));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Here build needs no context, listener or enablePendingPurchases call; Play Billing's
         * build throws without any of them.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
