/*
 * Stand-in for the AppsFlyer SDK's AppsFlyerLib (an AAR). Nothing is sent: it keeps the set-up, the
 * customer user id, the uninstall token and each logged event for a test to read. start answers the
 * conversion listener with organic install data on the main looper; a test delivers a deep link to the
 * subscribed listener with deliverDeepLink.
 */
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public String devKey;
    public AppsFlyerConversionListener conversionListener;
    public DeepLinkListener deepLinkListener;
    public String appInviteOneLink;
    public String customerUserId;
    public boolean debugLog;
    public boolean started;
    public final List<Event> events = new ArrayList<>();
    private final String appsFlyerUid = System.currentTimeMillis() + "-" + UUID.randomUUID().getLeastSignificantBits();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setAppInviteOneLink(String oneLinkId) {
        appInviteOneLink = oneLinkId;
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    /**
     * Generated when this class is loaded and not saved, so each process gets a new id; AppsFlyer
     * keeps its id across launches.
     */
    public String getAppsFlyerUID(Context context) {
        return appsFlyerUid;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    /** The first start of the process answers the conversion listener with a first organic launch. */
    public void start(Context context) {
        // Conversion data here is always an organic first launch; AppsFlyer reports what its
        // servers attribute, which may be non-organic.
        if (devKey == null || started) {
            return;
        }
        started = true;
        if (conversionListener != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("af_status", "Organic");
            data.put("is_first_launch", true);
            new Handler(Looper.getMainLooper()).post(() -> conversionListener.onConversionDataSuccess(data));
        }
    }

    /** This stand-in tracks no uninstalls. */
    public void updateServerUninstallToken(Context context, String token) {
    }

    /** Events are kept only once the SDK is started. */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (started) {
            events.add(new Event(eventName, eventValues, customerUserId));
        }
    }

    /** Test hook: the app is opened from a OneLink carrying these parameters. */
    public void deliverDeepLink(Map<String, String> params) {
        if (deepLinkListener != null) {
            deepLinkListener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.FOUND, new DeepLink(params)));
        }
    }

    public static final class Event {
        public final String name;
        public final Map<String, Object> values;
        public final String customerUserId;

        Event(String name, Map<String, Object> values, String customerUserId) {
            this.name = name;
            this.values = values;
            this.customerUserId = customerUserId;
        }
    }
}
