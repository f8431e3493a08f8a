/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds (an AAR): initialize answers its listener on the main
 * looper; the status is there from then on.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static InitializationStatus initializationStatus;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initializationStatus = new InitializationStatus() {
            };
            listener.onInitializationComplete(initializationStatus);
        });
    }

    public static InitializationStatus getInitializationStatus() {
        return initializationStatus;
    }
}
