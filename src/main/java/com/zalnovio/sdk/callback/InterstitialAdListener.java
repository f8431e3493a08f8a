/*
 * Interstitial ad callbacks covering load, display, close and click, with a message on load or
 * display failure.
 */
package com.zalnovio.sdk.callback;

public interface InterstitialAdListener {
    void onInterstitialLoadSuccess();

    void onInterstitialLoadFailed(String msg);

    void onInterstitialDisplayed();

    void onInterstitialDisplayFailed(String msg);

    void onInterstitialClosed();

    void onInterstitialClicked();
}
