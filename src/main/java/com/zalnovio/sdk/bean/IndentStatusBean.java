/*
 * ApiResponse subclass whose data object reports a single int status, which defaults to 0 when
 * unset.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import api.ApiResponse;

public class IndentStatusBean extends ApiResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public int status;
    }
}
