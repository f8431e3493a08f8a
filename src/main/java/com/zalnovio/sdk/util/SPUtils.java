/*
 * Typed getters and setters over one SharedPreferences file. Missing keys read back as "", false
 * or 0, and the JSON getters turn an empty string into null. Methods that read shared JSON and
 * then rewrite it (the user, the event queue, the game report) are synchronized on the class, so
 * two threads cannot lose each other's changes.
 */
package com.zalnovio.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK state kept in the SharedPreferences file "aw_sdk_sp", except this process's login, which
 * is kept in memory; beans are stored as JSON.
 * Events wait under "aw_sdk_sp_event_data" as a JSON array of EventData.EventsBean. An uploader
 * moves that array to a key of its own, sends it, then calls delayRemove(key) on success or
 * saveFailEvent(key), which puts the events back in the queue, on failure.
 */
public class SPUtils {

    private static final String SP_NAME = "aw_sdk_sp";
    private static final String KEY_TOKEN = "aw_sdk_sp_token";
    private static final String KEY_SDK_CONFIG = "aw_sdk_sp_sdk_config";
    private static final String KEY_PRIVACY_SHOW = "aw_sdk_sp_privacy_show";
    private static final String KEY_AUTH_SHOW = "aw_sdk_sp_auth_show";
    private static final String KEY_EVENT_DATA = "aw_sdk_sp_event_data";
    private static final String KEY_GAME_REPORT_DATA = "aw_sdk_sp_game_report_data";
    private static final String KEY_ADJUST_DATA = "aw_sdk_sp_adjust_data";
    private static final String KEY_RANDOM_ID = "aw_sdk_sp_random_id";
    private static final String KEY_RANDOM_CUSTOM_ID = "aw_sdk_sp_random_custom_id";
    private static final String KEY_DEEP_FACEBOOK_URL = "aw_sdk_sp_deep_facebook_url";
    private static final String KEY_DEEP_ATTR = "aw_sdk_sp_deep_attr";
    /**
     * A prefix: the report type is appended, giving one float key per report type.
     */
    private static final String KEY_TAICHI_TROAS = "aw_sdk_sp_taichi_troas_";

    /** This process's login as JSON, "" until a login or auto-login's token refresh stores one. */
    private static String userJson = "";

    /**
     * Looked up on every call, and getSharedPreferences hands back the same cached instance for a
     * name. AwInSDK.mApplication must be set before any method here runs.
     */
    private static SharedPreferences sp() {
        return AwInSDK.mApplication.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return sp().getString(key, "");
    }

    private static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        sp().edit().putString(key, value).apply();
    }

    /**
     * Picks the editor call from the runtime type. Any other object is stored as JSON text and
     * reads back through getValue as that string. A null value goes through putString(key, null),
     * which Android treats as removing the key.
     */
    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String || value == null) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, FastJsonUtils.toJson(value));
        }
        editor.apply();
    }

    /**
     * The stored value as text, "" when absent.
     */
    public static String getValue(String key) {
        // getAll lets a value of any stored type be read. For example, a stored Integer 5 comes
        // back as "5" and a stored true as "true".
        Object value = sp().getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static synchronized LoginResultBean.DataBean getUserInfo() {
        // A fresh bean is parsed on every call, so changing the returned object leaves the saved
        // login as it was. An unparsable string yields null.
        return userJson.isEmpty() ? null : FastJsonUtils.toObj(userJson, LoginResultBean.DataBean.class);
    }

    public static void saveUserInfo(LoginResultBean.DataBean user, int type) {
        // type only appears in the debug log; both overloads store the user the same way.
        LogTool.d("saveUserInfo type:" + type);
        saveUserInfo(user);
    }

    public static synchronized void saveUserInfo(LoginResultBean.DataBean user) {
        // user must not be null, since the next line reads its token. When the bean has no token,
        // the disk token is blanked rather than removed.
        userJson = FastJsonUtils.toJson(user);
        putString(KEY_TOKEN, user.token == null ? "" : user.token);
    }

    /**
     * The session token of this process's login, "" when logged out.
     */
    public static String getToken() {
        LoginResultBean.DataBean user = getUserInfo();
        return user == null || user.token == null ? "" : user.token;
    }

    /**
     * The last login's token, kept across starts until logout; auto-login refreshes it.
     */
    public static String getLocalToken() {
        return getString(KEY_TOKEN);
    }

    public static synchronized void logOut() {
        // Both copies are cleared together, so getToken and getLocalToken then both return "".
        userJson = "";
        remove(KEY_TOKEN);
    }

    public static SdkConfigBean.DataBean getSdkConfig() {
        String json = getString(KEY_SDK_CONFIG);
        return json.isEmpty() ? null : FastJsonUtils.toObj(json, SdkConfigBean.DataBean.class);
    }

    public static void saveSdkConfig(SdkConfigBean.DataBean config) {
        putString(KEY_SDK_CONFIG, FastJsonUtils.toJson(config));
    }

    public static boolean getHavePrivacyShow() {
        return sp().getBoolean(KEY_PRIVACY_SHOW, false);
    }

    public static void setPrivacyShow() {
        sp().edit().putBoolean(KEY_PRIVACY_SHOW, true).apply();
    }

    public static boolean getHaveAuthShow() {
        return sp().getBoolean(KEY_AUTH_SHOW, false);
    }

    public static void setAuthShow() {
        sp().edit().putBoolean(KEY_AUTH_SHOW, true).apply();
    }

    public static void saveEventData(String event) {
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.event = event;
        saveEventData(eventsBean);
    }

    /**
     * Appends the event to the upload queue.
     */
    public static synchronized void saveEventData(EventData.EventsBean eventsBean) {
        // The read, append and rewrite all happen under the class lock, so concurrent appends
        // cannot overwrite one another. Each append re-serializes the whole queue.
        List<EventData.EventsBean> events = readEvents(KEY_EVENT_DATA);
        events.add(eventsBean);
        putString(KEY_EVENT_DATA, FastJsonUtils.toJson(events));
    }

    /**
     * Moves the queue to spKey for an upload and returns its events, none when it is empty.
     */
    public static synchronized List<EventData.EventsBean> moveEventData(String spKey) {
        List<EventData.EventsBean> events = readEvents(KEY_EVENT_DATA);
        if (!events.isEmpty()) {
            // The removal and the copy go in one edit, so the batch is never stored under both
            // keys. An empty queue writes nothing and leaves spKey untouched.
            sp().edit().remove(KEY_EVENT_DATA).putString(spKey, FastJsonUtils.toJson(events)).apply();
        }
        return events;
    }

    /**
     * Drops the item cached under spKey once its request has gone through.
     */
    public static synchronized void delayRemove(String spKey) {
        // Shares the class lock with the queue methods, so it cannot interleave with saveFailEvent
        // on the same key.
        remove(spKey);
    }

    /**
     * Puts the events cached under spKey back at the head of the queue for the next upload.
     */
    public static synchronized void saveFailEvent(String spKey) {
        List<EventData.EventsBean> events = readEvents(spKey);
        // Example: a failed batch [a, b] plus a queue [c] becomes [a, b, c], which keeps the
        // events in their original order.
        events.addAll(readEvents(KEY_EVENT_DATA));
        sp().edit().remove(spKey).putString(KEY_EVENT_DATA, FastJsonUtils.toJson(events)).apply();
    }

    private static List<EventData.EventsBean> readEvents(String key) {
        String json = getString(key);
        // Unparsable JSON gives null from toList and is treated as empty, so such data is replaced
        // at the next rewrite.
        List<EventData.EventsBean> events = json.isEmpty() ? null : FastJsonUtils.toList(json, EventData.EventsBean.class);
        return events == null ? new ArrayList<>() : events;
    }

    public static synchronized GameReportData getGameReportData() {
        String json = getString(KEY_GAME_REPORT_DATA);
        return json.isEmpty() ? null : FastJsonUtils.toObj(json, GameReportData.class);
    }

    public static synchronized void saveGameReportData(GameReportData data) {
        putString(KEY_GAME_REPORT_DATA, FastJsonUtils.toJson(data));
    }

    public static String getAdjustData() {
        return getString(KEY_ADJUST_DATA);
    }

    public static void setAdjustData(String json) {
        putString(KEY_ADJUST_DATA, json);
    }

    public static String getRandomId() {
        return getString(KEY_RANDOM_ID);
    }

    public static void setRandomId(String id) {
        putString(KEY_RANDOM_ID, id);
    }

    public static String getRandomCustomId() {
        return getString(KEY_RANDOM_CUSTOM_ID);
    }

    public static void setRandomCustomId(String id) {
        putString(KEY_RANDOM_CUSTOM_ID, id);
    }

    public static String getDeepFacebookUrl() {
        return getString(KEY_DEEP_FACEBOOK_URL);
    }

    public static void setDeepFacebookUrl(String url) {
        putString(KEY_DEEP_FACEBOOK_URL, url);
    }

    public static String getDeepAttr() {
        return getString(KEY_DEEP_ATTR);
    }

    public static void setDeepAttr(String attr) {
        putString(KEY_DEEP_ATTR, attr);
    }

    /**
     * Ad revenue summed so far for reportType, 0 when none.
     */
    public static float getCurrentTaichiTroasCache(String reportType) {
        return sp().getFloat(KEY_TAICHI_TROAS + reportType, 0f);
    }

    /**
     * Overwrites the total. Nothing here adds to it, so a caller reads the value, adds to it and
     * saves the sum.
     */
    public static void saveCurrentTaichiTroasCache(String reportType, float value) {
        sp().edit().putFloat(KEY_TAICHI_TROAS + reportType, value).apply();
    }
}
