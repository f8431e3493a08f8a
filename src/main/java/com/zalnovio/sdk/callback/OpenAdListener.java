/*
 * App-open ad callbacks for load, display, close and click, with a message on each failure.
 */
package com.zalnovio.sdk.callback;

public interface OpenAdListener {
    void onOpenAdLoaded();

    void onOpenAdLoadFailed(String msg);

    void onOpenAdDisplayed();

    void onOpenAdDisplayFailed(String msg);

    void onOpenAdClose();

    void onOpenAdClicked();
}
