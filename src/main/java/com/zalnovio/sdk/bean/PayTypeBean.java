/*
 * Parsed reply whose data lists the available payment type names as plain strings.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import api.ApiResponse;

public class PayTypeBean extends ApiResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        /**
         * pay_type:   ["google","paypal","mycard"]
         */

        public List<String> pay_type;
    }
}
