/*
 * Converts strings and objects to int, turning any failure into a default value.
 */
package com.zalnovio.sdk.ui.view.progress;

import com.zalnovio.sdk.util.LogTool;

public class ConversionUtil {

    /**
     * Any parse failure returns defaultValue after logging, including null, blank text, decimals
     * or values outside int range. For example, "12a" or "3000000000" both return defaultValue.
     */
    public static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            LogTool.e(e);
        }
        return defaultValue;
    }

    /**
     * Uses the object's toString, so a Double 3.0 becomes "3.0", fails to parse and yields 0.
     */
    public static int toInt(Object object) {
        if (object == null) {
            return 0;
        }
        return toInt(object.toString(), 0);
    }

}
