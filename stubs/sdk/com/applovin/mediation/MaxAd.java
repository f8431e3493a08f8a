/*
 * Stand-in for AppLovin MAX's MaxAd (an AAR): an ad this stand-in served, always from network "AppLovin" and
 * earning REVENUE USD per impression.
 */
package com.applovin.mediation;

public final class MaxAd {
    public static final double REVENUE = 0.01;

    private final MaxAdFormat format;
    private final String adUnitId;
    private final String placement;

    public MaxAd(MaxAdFormat format, String adUnitId, String placement) {
        this.format = format;
        this.adUnitId = adUnitId;
        this.placement = placement;
    }

    /**
     * Fixed in this stub; MAX reports the network that actually served the ad.
     */
    public String getNetworkName() {
        return "AppLovin";
    }

    public double getRevenue() {
        return REVENUE;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    public MaxAdFormat getFormat() {
        return format;
    }
}
