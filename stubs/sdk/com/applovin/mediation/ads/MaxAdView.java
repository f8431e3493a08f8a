/*
 * Stand-in for AppLovin MAX's MaxAdView (an AAR): a banner view. A load with an ad unit id succeeds (loaded,
 * revenue paid) and one with an empty id fails, posted to the main looper. It never refreshes by itself. A test
 * taps the loaded banner with simulateClick(): clicked, expanded, collapsed.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public final class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Does nothing here, since this banner never reloads; MAX's banner refreshes on a timer until
     * this is called.
     */
    public void stopAutoRefresh() {
        // this stand-in never refreshes
    }

    /**
     * Any non-empty id loads here without a network request; MAX can fail for lack of fill.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "Ad unit id is empty"));
            } else {
                ad = new MaxAd(MaxAdFormat.BANNER, adUnitId, null);
                listener.onAdLoaded(ad);
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }

    /** Test hook: the user taps the loaded banner, which expands and is closed again. */
    public void simulateClick() {
        if (listener != null && ad != null) {
            listener.onAdClicked(ad);
            listener.onAdExpanded(ad);
            listener.onAdCollapsed(ad);
        }
    }
}
