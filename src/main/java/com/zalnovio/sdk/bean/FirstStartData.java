/*
 * Describes a first-start event. Unlike the other request beans it does not implement
 * Serializable, and its app_id, version, times and timezone are taken at construction.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;

import java.util.TimeZone;

public class FirstStartData {

    public String event_name;
    public String event_properties;
    public String app_id = Constants.APP_ID;
    public String channel_id;
    public String app_ver = Kits.Package.getVersionName()+"&2.1.4";
    /**
     * post_time and phonetime each come from their own clock read, one kept as a long and one as a
     * string, so they can differ by a second at a boundary.
     */
    public long post_time = (System.currentTimeMillis() / 1000);
    public String timezone = TimeZone.getDefault().getID();
    public String phonetime = String.valueOf((System.currentTimeMillis() / 1000));
}
