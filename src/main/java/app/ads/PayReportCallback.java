/*
 * Takes the pay-report reply and replays each server-sent event through EventReporter.reportEvent;
 * a null event list does nothing and failures are ignored.
 */
package app.ads;

import com.zalnovio.sdk.bean.PayReportBean;
import com.zalnovio.sdk.callback.PayReportListener;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.List;

public final class PayReportCallback implements PayReportListener {

    @Override
    public final void onSuccess(PayReportBean.DataBean data) {
        // 当有带事件时，交给事件进行上报
        List<PayReportBean.DataBean.EventBean> eventData = data.eventdata;
        if (eventData != null) {
            for (PayReportBean.DataBean.EventBean eventBean : eventData) {
                // event_value is turned into a Map by serializing it to JSON and parsing it back,
                // because reportEvent takes a Map.
                EventReporter.reportEvent(eventBean.event_name, FastJsonUtils.toMap(FastJsonUtils.toJson(eventBean.event_value)));
            }
        }
    }

    @Override
    public final void onFail(String msg) {
    }
}
