/*
 * Holds the ThinkingData state; analytics stays disabled until SdkBootstrap.applyInitConfig starts
 * it.
 */
package app.ads;

/**
 * 数数
 */
public final class ThinkingAnalyticsState {

    public static boolean initialized;
    public static boolean analyticsDisabled = true;

}
