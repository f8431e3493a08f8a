/*
 * Parsed share content reply: a title, a description and an image reference, all strings.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import api.ApiResponse;

public class ShareInfoBean extends ApiResponse {

    public DataBean data;

    public static class DataBean implements Serializable{
        public String share_title;
        public String share_desc;
        public String share_img;
    }
}
