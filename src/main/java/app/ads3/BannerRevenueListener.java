/*
 * Forwards each MAX banner revenue event to EventReporter and keeps the amount in
 * BannerState.revenue for the next show report.
 */
package app.ads3;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import app.ads.EventReporter;

public final class BannerRevenueListener implements MaxAdRevenueListener {
    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        EventReporter.reportMaxRevenue(maxAd);
        BannerState.revenue = maxAd.getRevenue();
    }
}
