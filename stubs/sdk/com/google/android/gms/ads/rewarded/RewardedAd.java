/*
 * Stand-in for the Google Mobile Ads SDK's RewardedAd (an AAR); see StandInFullScreenAd for how it loads
 * and plays.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInFullScreenAd;

public final class RewardedAd extends StandInFullScreenAd {
    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        deliver(adUnitId, loadCallback, new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The activity is ignored and nothing is displayed, unlike the real SDK, which presents
        // the ad over it.
        present(listener);
    }
}
