/*
 * ApiResponse subclass whose data object reports the outcome of a bind request as two strings,
 * bind_result and extra_info.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import api.ApiResponse;

public class BindInfoBean extends ApiResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public String bind_result;
        public String extra_info;
    }
}
