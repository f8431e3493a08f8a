/*
 * Stand-in for AppLovin MAX's MaxAppOpenAd (an AAR); see StandInMaxFullscreenAd for how it loads and plays.
 */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public final class MaxAppOpenAd extends StandInMaxFullscreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, MaxAdFormat.APP_OPEN);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
