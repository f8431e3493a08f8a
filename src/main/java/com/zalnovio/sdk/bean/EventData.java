/*
 * Batches events under a shared header of app, channel, network, version and timezone. The header
 * is filled when the EventData is constructed, and each EventsBean stamps its own time when it is
 * created.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class EventData implements Serializable {

    public String app_id = Constants.APP_ID;
    public String unique_id = "";
    /**
     * channel_id starts as "0" rather than Constants.CHANNEL_ID, unlike ActiveReportData.
     */
    public String channel_id = "0";
    public String network_type = DeviceUtil.getNetworkType();
    public String device_id;
    public String app_ver = Kits.Package.getVersionName()+"&2.1.4";
    public String timezone = TimeZone.getDefault().getID();
    /**
     * events has no initializer, so it is null until a list is assigned.
     */
    public List<EventsBean> events;

    public static class EventsBean implements Serializable {

        public String event = "";
        /**
         * Whole seconds since the epoch, fixed when this EventsBean is created.
         */
        public long timestamp = (System.currentTimeMillis() / 1000);
        public Map<String,Object> properties = new HashMap<>();
    }
}
