/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (an AAR); see StandInFullScreenAd for how it loads
 * and plays.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

public final class InterstitialAd extends StandInFullScreenAd {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        deliver(adUnitId, loadCallback, new InterstitialAd());
    }

    public void show(Activity activity) {
        // The activity is ignored and nothing is displayed, unlike the real SDK, which presents
        // the ad over it.
        present(null);
    }
}
