/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (an AAR): banner events, each a no-op until overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdSwipeGestureClicked() {
    }
}
