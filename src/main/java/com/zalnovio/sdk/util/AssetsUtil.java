/*
 * Reads a single key from a properties file packaged in the APK assets.
 */
package com.zalnovio.sdk.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Settings shipped in assets/aw_config.properties.
 */
public class AssetsUtil {

    private static final String CONFIG_FILE = "aw_config.properties";

    /**
     * The value of key, "" when the file or the key is missing.
     */
    public static String getValue(Context context, String key) {
        Properties properties = new Properties();
        // The file is opened and parsed again on every call; nothing is cached.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (Exception e) {
            LogTool.e(e);
        }
        // A failed load leaves the Properties empty, so the "" default comes back; trim strips
        // surrounding spaces, so a value of " x " yields "x".
        return properties.getProperty(key, "").trim();
    }
}
