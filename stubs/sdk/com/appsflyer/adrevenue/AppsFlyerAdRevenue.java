/*
 * Stand-in for the AppsFlyer ad-revenue SDK's AppsFlyerAdRevenue (an AAR). Nothing is sent: it keeps each
 * logged impression revenue for a test to read, once initialize has run.
 */
package com.appsflyer.adrevenue;

import android.app.Application;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public final class AppsFlyerAdRevenue {
    public static AppsFlyerAdRevenue instance;
    public static final List<Revenue> REVENUES = new ArrayList<>();

    public final Application application;

    private AppsFlyerAdRevenue(Application application) {
        this.application = application;
    }

    public static void initialize(AppsFlyerAdRevenue adRevenue) {
        instance = adRevenue;
    }

    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork, Currency currency,
                                    Double revenue, Map<String, String> additionalParameters) {
        if (instance != null) {
            REVENUES.add(new Revenue(monetizationNetwork, mediationNetwork, currency, revenue, additionalParameters));
        }
    }

    public static final class Builder {
        private final Application application;

        public Builder(Application application) {
            this.application = application;
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue(application);
        }
    }

    public static final class Revenue {
        public final String monetizationNetwork;
        public final MediationNetwork mediationNetwork;
        public final Currency currency;
        public final double revenue;
        public final Map<String, String> additionalParameters;

        Revenue(String monetizationNetwork, MediationNetwork mediationNetwork, Currency currency, double revenue,
                Map<String, String> additionalParameters) {
            this.monetizationNetwork = monetizationNetwork;
            this.mediationNetwork = mediationNetwork;
            this.currency = currency;
            this.revenue = revenue;
            this.additionalParameters = additionalParameters;
        }
    }
}
