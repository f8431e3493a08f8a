/*
 * Stand-in for the Google Mobile Ads SDK's LoadAdError (an AAR): the error a failed load hands back.
 */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
