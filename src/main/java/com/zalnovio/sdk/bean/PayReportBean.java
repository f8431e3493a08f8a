/*
 * Holds a parsed payment-report reply: the inherited response fields plus a data object that lists
 * events. Each event has a name and a value block of amount, currency, transaction id, user id,
 * extra text and a time in seconds, going by the ten-digit sample.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import api.ApiResponse;

public class PayReportBean extends ApiResponse {

    /**
     * data : {"eventdata":[{"event_name":"player_payment","event_value":{"value":17.88,"currency":"USD","transaction_id":"3334","ext":"","user_id":"","event_time":1691632923}}]}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * event_name : player_payment
         * event_value : {"value":17.88,"currency":"USD","transaction_id":"3334","ext":"","user_id":"","event_time":1691632923}
         */

        public List<EventBean> eventdata;

        /**
         * One reported event; the sample reply names it player_payment.
         */
        public static class EventBean implements Serializable {
            public String event_name;
            public Event_Value_Bean event_value;

            /**
             * Amount and time use boxed types, so a key absent from the reply leaves null rather
             * than zero.
             */
            public static class Event_Value_Bean implements Serializable {
                /**
                 * value : 17.88
                 * currency : USD
                 * transaction_id : 3334
                 * ext :
                 * user_id :
                 * event_time : 1691632923
                 */

                public Float value;
                public String currency;
                public String transaction_id;
                public String ext;
                public String user_id;
                public Long event_time;
            }
        }

    }
}
