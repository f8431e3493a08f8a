/*
 * Forwards each paid-revenue callback for an app-open ad to EventReporter at once and stores its
 * revenue for the next "show" report.
 */
package app.ads3;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import app.ads.EventReporter;

/**
 * Max开屏广告收益监听器
 */
public final class OpenAdRevenueListener implements MaxAdRevenueListener {

    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        EventReporter.reportMaxRevenue(ad);
        OpenAdManager.revenue = ad.getRevenue();
    }
}
