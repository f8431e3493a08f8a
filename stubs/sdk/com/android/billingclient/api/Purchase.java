/*
 * Stand-in for Google Play Billing (billing service, not rebuilt here). See BillingClient.
 */
package com.android.billingclient.api;

public final class Purchase {
    private final String sku;
    private final String obfuscatedAccountId;
    private final String purchaseToken;

    Purchase(String sku, String obfuscatedAccountId, String purchaseToken) {
        this.sku = sku;
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        // Only four fields, with purchaseState fixed at 0, here; Play's JSON also carries orderId,
        // purchaseTime and more.
        return "{\"productId\":\"" + sku + "\",\"obfuscatedAccountId\":\"" + obfuscatedAccountId
                + "\",\"purchaseToken\":\"" + purchaseToken + "\",\"purchaseState\":0}";
    }
}
