/*
 * Builds the parameters shared by every request and flattens maps into query-style strings.
 */
package com.zalnovio.sdk.util;

import com.zalnovio.sdk.Constants;

import java.util.HashMap;
import java.util.Map;

public class HttpUtil {

    /**
     * A new map on each call with the params every request carries: app_id, channel_id, oaid
     * (device id), os, app_ver and phonetime (seconds).
     */
    public static HashMap getBaseParamsMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_id", Constants.APP_ID);
        map.put("channel_id", Constants.CHANNEL_ID);
        map.put("oaid", Constants.OAID);
        map.put("os", "android");
        // When the version name cannot be read, Kits returns "" and only the fixed suffix remains.
        map.put("app_ver", Kits.Package.getVersionName() + "&2.1.4");
        // Whole seconds, truncated: 12999 ms becomes "12".
        map.put("phonetime", String.valueOf(System.currentTimeMillis() / 1000));
        return map;
    }

    /**
     * Joins the entries as k1=v1&k2=v2 in the map's order; a null value counts as empty.
     */
    public static String getParamStr(Map<?, ?> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            // Nothing is URL-encoded and keys and values are appended via toString: {a=1, b=null}
            // gives "a=1&b=".
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }
}
