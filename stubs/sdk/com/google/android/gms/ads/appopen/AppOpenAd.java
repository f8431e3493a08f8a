/*
 * Stand-in for the Google Mobile Ads SDK's AppOpenAd (an AAR); see StandInFullScreenAd for how it loads
 * and plays.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

public final class AppOpenAd extends StandInFullScreenAd {
    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback loadCallback) {
        deliver(adUnitId, loadCallback, new AppOpenAd());
    }

    public void show(Activity activity) {
        // The activity is ignored and nothing is displayed, unlike the real SDK, which presents
        // the ad over it.
        present(null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
