/*
 * Stand-in for the Adjust SDK's Adjust entry class (v4 API, an AAR). Nothing is sent: it keeps the started
 * config, the session parameters, each tracked event and ad revenue for a test to read. After start it makes
 * up an organic attribution from the config's app token and hands it to the attribution listener on the
 * main looper, as the real SDK does once its first session is answered.
 */
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Adjust {
    public static AdjustConfig config;
    public static boolean enabled = true;
    public static final Map<String, String> SESSION_CALLBACK_PARAMETERS = new LinkedHashMap<>();
    public static final Map<String, String> SESSION_PARTNER_PARAMETERS = new LinkedHashMap<>();
    public static final List<AdjustEvent> EVENTS = new ArrayList<>();
    public static final List<AdjustAdRevenue> AD_REVENUES = new ArrayList<>();
    private static volatile AdjustAttribution attribution;

    public static void onCreate(AdjustConfig adjustConfig) {
        // A second call here replaces the config and posts another attribution, and a null app
        // token throws NullPointerException below. The real SDK ignores a second start and refuses
        // an invalid config with a logged error.
        config = adjustConfig;
        AdjustAttribution made = new AdjustAttribution();
        made.trackerToken = adjustConfig.appToken.length() > 6 ? adjustConfig.appToken.substring(0, 6) : adjustConfig.appToken;
        made.trackerName = "Organic";
        made.network = "Organic";
        made.campaign = "campaign-" + adjustConfig.appToken;
        made.adid = "adid-" + adjustConfig.appToken;
        if (adjustConfig.needsCost) {
            made.costType = "CPI";
            made.costAmount = 0.0;
            made.costCurrency = "USD";
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            attribution = made;
            if (adjustConfig.onAttributionChangedListener != null) {
                adjustConfig.onAttributionChangedListener.onAttributionChanged(made);
            }
        });
    }

    /** This stand-in counts no sessions, so resume and pause change nothing. */
    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void setEnabled(boolean enabled) {
        Adjust.enabled = enabled;
    }

    public static void addSessionCallbackParameter(String key, String value) {
        SESSION_CALLBACK_PARAMETERS.put(key, value);
    }

    public static void addSessionPartnerParameter(String key, String value) {
        SESSION_PARTNER_PARAMETERS.put(key, value);
    }

    /** Null until the SDK has started and answered. */
    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static void trackEvent(AdjustEvent event) {
        if (config != null && enabled) {
            EVENTS.add(event);
        }
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        if (config != null && enabled) {
            AD_REVENUES.add(adRevenue);
        }
    }
}
