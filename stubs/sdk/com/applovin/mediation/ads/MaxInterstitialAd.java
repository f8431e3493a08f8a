/*
 * Stand-in for AppLovin MAX's MaxInterstitialAd (an AAR); see StandInMaxFullscreenAd for how it loads and
 * plays.
 */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public final class MaxInterstitialAd extends StandInMaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
