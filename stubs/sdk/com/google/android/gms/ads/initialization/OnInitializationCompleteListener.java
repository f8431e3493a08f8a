/*
 * Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener (an AAR).
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
