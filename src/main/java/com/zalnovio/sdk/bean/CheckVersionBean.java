/*
 * ApiResponse subclass that describes an available app update. Its data object gives the update
 * type and notice mode as ints, and the update text, URL and version name as strings.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import api.ApiResponse;

public class CheckVersionBean extends ApiResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public int update_type ;
        public String update_info;
        public String update_url;
        public String version_name;
        public int notice_mode;
    }
}
