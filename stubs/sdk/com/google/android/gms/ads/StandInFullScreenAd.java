/*
 * Not a class of the Google Mobile Ads SDK: the shared part of this stand-in's full-screen ads (RewardedAd,
 * InterstitialAd, AppOpenAd). A load with an ad unit id succeeds and one with an empty id fails; show plays
 * the ad through at once: shown, impression, paid (PAID_MICROS USD), the reward where one is asked for,
 * dismissed. Callbacks are posted to the main looper; a test taps the ad with simulateClick().
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class StandInFullScreenAd {
    public static final long PAID_MICROS = 10_000;
    /** The ad shown last, for a test to click. */
    public static StandInFullScreenAd lastShown;

    private final ResponseInfo responseInfo = new ResponseInfo();
    private OnPaidEventListener paidListener;
    private FullScreenContentCallback contentCallback;
    private boolean shown;

    protected static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    protected static <T> void deliver(String adUnitId, AdLoadCallback<T> callback, T ad) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Ad unit id is empty"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    protected void present(OnUserEarnedRewardListener rewardListener) {
        lastShown = this;
        post(() -> {
            FullScreenContentCallback callback = contentCallback;
            if (shown) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown"));
                }
                return;
            }
            shown = true;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (paidListener != null) {
                paidListener.onPaidEvent(new AdValue(1, "USD", PAID_MICROS));
            }
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {
                });
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    /** Test hook: the user taps the ad (once it has been shown). */
    public void simulateClick() {
        if (shown && contentCallback != null) {
            contentCallback.onAdClicked();
        }
    }
}
