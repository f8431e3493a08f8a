/*
 * A static holder for the single banner view and for the scene, unit, data and revenue that the
 * banner reports use.
 */
package app.ads2;

import com.google.android.gms.ads.AdView;

import app.ads.EventReporter;

public final class BannerState {

    public static String adId;
    public static String adData;
    public static String sceneId;
    public static AdView bannerView;
    public static boolean loaded;
    public static Double revenue;

    /**
     * Requires bannerView to be set. Each paid event is reported, then stored in currency units:
     * 250000 micros gives 0.25.
     */
    public static void bindPaidListener() {
        bannerView.setOnPaidEventListener(adValue -> {
            EventReporter.reportAdmobRevenue(bannerView.getResponseInfo().getLoadedAdapterResponseInfo(), adValue);
            revenue = adValue.getValueMicros() / 1000000.00;
        });
    }

    public static boolean isLoaded(){
        return bannerView != null && loaded;
    }
}
