/*
 * Lists the four ad formats, each paired with the string reported for it.
 */
package com.zalnovio.sdk.bean;

public enum AdType {
    REWARDED("rewarded"),
    BANNER("banner"),
    /**
     * Unlike the other three constants, this string starts with a capital letter, so callers that
     * match on value must use "Interstitial" exactly.
     */
    INTERSTITIAL("Interstitial"),
    OPENAD("openad");

    public final String value;

    AdType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

}
