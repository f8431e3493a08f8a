/*
 * Holds the Google pay number from the config, which is read when a Google order is placed.
 */
package app.google;

/**
 * Google pay number from the SDK config (pay_no.google).
 */
public final class PayNoConfig {

    public static volatile String googlePayNo;
}
