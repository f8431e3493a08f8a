/*
 * Builds an event batch in two stages. First the field initializers read identity, version,
 * network and package values. Then the constructor fills the device fields and sets data_source to
 * "client". Each nested EventsBean carries its own id, channel, time, flag and property map, and
 * the batch lists them in events, which starts null. The ad_* attribution fields start empty and
 * are left for the caller to set.
 */
package com.zalnovio.sdk.bean;

import android.os.Build;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;
import com.snail.antifake.jni.EmulatorDetectUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class EventV3Data implements Serializable {

    public String user_id = "";
    public long reg_time;
    public String device_id = "";
    public String customer_id  = Constants.CUSTOM_ID;

    /**
     * The batch channel comes from Constants.regChannelId, while each event's event_channel_id
     * comes from Constants.CHANNEL_ID, so the two can differ.
     */
    public String channel_id = Constants.regChannelId;
    public String app_ver = Kits.Package.getVersionName();
    /**
     * sdk_ver is kept as its own field here, whereas the other beans append it to app_ver after an
     * ampersand.
     */
    public String sdk_ver = "2.1.4";
    public String network_type = DeviceUtil.getNetworkType();


    public String timezone = TimeZone.getDefault().getID();
    public String data_source ;
    public String package_name = DeviceUtil.getPackageName();
    public int simulator=0;

    public String os;
    public String carrier;
    public String os_ver;
    public String manufacturer;
    public String model;
    public String screen;

    public String ad_platform = "";
    public String ad_account_id = "";
    public String ad_plan_id = "";
    public String ad_creative_id = "";
    public String ad_material_id = "";
    public String ad_site = "";
    public List<EventsBean> events;

    public EventV3Data() {
        // simulator becomes 1 when EmulatorDetectUtil.a() returns true, and 0 otherwise.
        boolean isEmulator = EmulatorDetectUtil.a();

        simulator = isEmulator ? 1 : 0;
        os = "android";
        carrier = DeviceUtil.getProvidersName();
        os_ver = Build.VERSION.RELEASE;
        manufacturer  = Build.MANUFACTURER;
        model = Build.MODEL;
        screen = DeviceUtil.getScreen();
        data_source = "client";
    }

    public static class EventsBean implements Serializable {

        public String event_id = "";
        public String event_channel_id = Constants.CHANNEL_ID;
        /**
         * Seconds since the epoch, read for each event when its EventsBean is constructed; for
         * example, 12345678 ms becomes 12345.
         */
        public long event_time = (System.currentTimeMillis() / 1000);
        /**
         * Each event gets its own value from Kits.createRandom6(), separate from any other bean's
         * flag.
         */
        public String event_flag = Kits.createRandom6();

        public Map<String,Object> properties = new HashMap<>();
    }
}
