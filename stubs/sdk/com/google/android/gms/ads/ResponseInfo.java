/*
 * Stand-in for the Google Mobile Ads SDK's ResponseInfo (an AAR). Every ad of this stand-in comes from its
 * own network, with no mediation adapter.
 */
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final AdapterResponseInfo loadedAdapterResponseInfo = new AdapterResponseInfo("AdMob Network");

    ResponseInfo() {
    }

    public String getMediationAdapterClassName() {
        return null;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }
}
