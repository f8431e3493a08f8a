/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (an AAR). No test device ids can be set on this
 * stand-in, so no device is a test device.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdRequest {
    private AdRequest() {
    }

    public boolean isTestDevice(Context context) {
        return false;
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
