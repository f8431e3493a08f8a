/*
 * ApiResponse subclass whose data object describes one notice: frequency, type, title, content,
 * button text, button target and after_reg_time. All of these are strings, so numeric values must
 * be parsed by the reader.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import api.ApiResponse;

public class NoticeBean extends ApiResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public String freq;
        public String type;
        public String title;
        public String content;
        public String button_text;
        public String button_jump;
        public String after_reg_time;
    }
}
