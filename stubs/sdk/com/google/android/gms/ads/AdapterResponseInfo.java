/*
 * Stand-in for the Google Mobile Ads SDK's AdapterResponseInfo (an AAR): the ad source that filled a request.
 */
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private final String adSourceName;

    AdapterResponseInfo(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getAdSourceName() {
        return adSourceName;
    }
}
