/*
 * ApiResponse subclass whose data object nests its own msg, status and data list of props, each
 * prop given as an id and a count.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import api.ApiResponse;

public class ExchangeGamePropBean extends ApiResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public String msg;
        /**
         * These are Integer rather than int, so the default before assignment is null, not 0.
         */
        public Integer status;
        public List<PropBean> data;

        public static class PropBean implements Serializable {

            public String id;
            public Integer num;
        }
    }
}
