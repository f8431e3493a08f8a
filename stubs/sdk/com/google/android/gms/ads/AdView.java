/*
 * Stand-in for the Google Mobile Ads SDK's AdView (an AAR): a banner view. A load with an ad unit id
 * succeeds (loaded, impression, paid StandInFullScreenAd.PAID_MICROS USD) and one with an empty id fails,
 * posted to the main looper; a test taps the banner with simulateClick().
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener paidListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The ad size is never checked here, and a missing ad unit id only reports a load
            // failure; the real AdView throws IllegalStateException when the size or ad unit id is
            // unset before loadAd.
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(1, "Ad unit id is empty"));
                }
                return;
            }
            responseInfo = new ResponseInfo();
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
            if (paidListener != null) {
                paidListener.onPaidEvent(new AdValue(1, "USD", StandInFullScreenAd.PAID_MICROS));
            }
        });
    }

    /** Test hook: the user taps the loaded banner, which opens its landing page and comes back. */
    public void simulateClick() {
        if (responseInfo != null && adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
