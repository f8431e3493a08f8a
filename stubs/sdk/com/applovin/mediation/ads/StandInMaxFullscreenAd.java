/*
 * Not a class of AppLovin MAX: the shared part of this stand-in's full-screen ads (MaxRewardedAd,
 * MaxInterstitialAd, MaxAppOpenAd). A load with an ad unit id succeeds and one with an empty id fails;
 * showing a ready ad plays it through at once: displayed, revenue paid (MaxAd.REVENUE), the reward for a
 * rewarded listener, hidden; showing one that is not ready fails to display. Callbacks are posted to the
 * main looper; a test taps the ad with simulateClick().
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public abstract class StandInMaxFullscreenAd {
    /** The ad shown last, for a test to click. */
    public static StandInMaxFullscreenAd lastShown;

    final String adUnitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd readyAd;
    private MaxAd shownAd;

    StandInMaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Any non-empty id loads here without a network request; MAX can fail for lack of fill.
     */
    public void loadAd() {
        post(() -> {
            if (listener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "Ad unit id is empty"));
            } else {
                readyAd = new MaxAd(format, adUnitId, null);
                listener.onAdLoaded(readyAd);
            }
        });
    }

    public boolean isReady() {
        return readyAd != null;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Nothing appears on screen here: display, revenue, reward and hide all run in one posted
     * turn, whereas MAX calls onAdHidden only once the user closes the ad.
     */
    public void showAd(String placement) {
        boolean ready = isReady();
        readyAd = null;
        MaxAd ad = new MaxAd(format, adUnitId, placement);
        lastShown = this;
        post(() -> {
            MaxAdListener l = listener;
            if (l == null) {
                return;
            }
            if (!ready) {
                l.onAdDisplayFailed(ad, new MaxError(-1, "The ad is not ready"));
                return;
            }
            shownAd = ad;
            l.onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            if (l instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) l).onUserRewarded(ad, new MaxReward() {
                });
            }
            l.onAdHidden(ad);
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        readyAd = null;
    }

    /** Test hook: the user taps the ad (once it has been shown). */
    public void simulateClick() {
        if (listener != null && shownAd != null) {
            listener.onAdClicked(shownAd);
        }
    }
}
