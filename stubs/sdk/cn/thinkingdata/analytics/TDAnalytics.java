/*
 * Stand-in for the ThinkingData analytics SDK's TDAnalytics (an AAR). Nothing is sent: it keeps the set-up,
 * the account, the shared and auto-tracked types and each tracked event, with the super properties merged
 * in as the real SDK does, for a test to read. Calls before init are dropped.
 */
package cn.thinkingdata.analytics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TDAnalytics {
    public static Context context;
    public static String appId;
    public static String serverUrl;
    public static int autoTrackTypes;
    public static String accountId;
    public static JSONObject superProperties = new JSONObject();
    public static final List<Integer> THIRD_PARTY_SHARING = new ArrayList<>();
    /** The extra object given with a sharing type, e.g. the ad whose revenue is shared. */
    public static final List<Object> THIRD_PARTY_SHARING_EXTRAS = new ArrayList<>();
    public static final List<Event> EVENTS = new ArrayList<>();

    public static void init(Context context, String appId, String serverUrl) {
        TDAnalytics.context = context;
        TDAnalytics.appId = appId;
        TDAnalytics.serverUrl = serverUrl;
    }

    /** This stand-in writes no log of its own. */
    public static void enableLog(boolean enable) {
    }

    public static void enableThirdPartySharing(int types) {
        if (appId != null) {
            THIRD_PARTY_SHARING.add(types);
        }
    }

    public static void enableThirdPartySharing(int type, Object extras) {
        if (appId != null) {
            THIRD_PARTY_SHARING.add(type);
            THIRD_PARTY_SHARING_EXTRAS.add(extras);
        }
    }

    public static void enableAutoTrack(int autoTrackTypes) {
        if (appId != null) {
            TDAnalytics.autoTrackTypes = autoTrackTypes;
        }
    }

    public static void setSuperProperties(JSONObject properties) {
        if (appId != null) {
            copy(properties, superProperties);
        }
    }

    public static void login(String accountId) {
        if (appId != null) {
            TDAnalytics.accountId = accountId;
        }
    }

    public static void track(String eventName, JSONObject properties) {
        if (appId == null) {
            return;
        }
        JSONObject merged = new JSONObject();
        copy(superProperties, merged);
        copy(properties, merged);
        EVENTS.add(new Event(eventName, merged, accountId));
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                to.put(key, from.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static final class Event {
        public final String name;
        public final JSONObject properties;
        public final String accountId;

        Event(String name, JSONObject properties, String accountId) {
            this.name = name;
            this.properties = properties;
            this.accountId = accountId;
        }
    }
}
