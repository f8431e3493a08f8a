/*
 * Forwards each interstitial revenue event to EventReporter and stores the amount in
 * InterstitialState.revenue, which the show report reads.
 */
package app.ads3;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import app.ads.EventReporter;

public final class InterstitialRevenueListener implements MaxAdRevenueListener {
    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        EventReporter.reportMaxRevenue(maxAd);
        InterstitialState.revenue = maxAd.getRevenue();
    }
}
