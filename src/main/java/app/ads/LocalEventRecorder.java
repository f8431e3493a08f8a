/*
 * Builds one EventsBean from an event name, adds the MAC address and the default locale's country
 * code to it, and hands it to SPUtils.saveEventData.
 */
package app.ads;

import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.Locale;
import java.util.Map;

/**
 * Stores events locally with the device MAC and country.
 */
public final class LocalEventRecorder {

    public static void recordLocalEvent(String event) {
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.event = event;
        // Writes into the bean's own properties map, which must already exist because none is
        // created here.
        Map<String, Object> properties = eventsBean.properties;
        properties.put("mac", DeviceUtil.getMac());
        properties.put("country", Locale.getDefault().getCountry());
        SPUtils.saveEventData(eventsBean);
    }

}
