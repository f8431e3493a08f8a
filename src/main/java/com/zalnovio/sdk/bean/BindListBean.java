/*
 * ApiResponse subclass whose data is a list with one entry per account type, each pairing the type
 * name with an int is_bind flag.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import api.ApiResponse;

public class BindListBean extends ApiResponse {

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String type;
        public int is_bind;
    }
}
