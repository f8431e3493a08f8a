/*
 * Parsed reply listing entries, each with an image and a jump URL.
 */
package com.zalnovio.sdk.bean;

import java.util.List;

import api.ApiResponse;

public class RankingBean extends ApiResponse{

    public List<DataBean> data;

    public static class DataBean {
        /**
         * jump_url :
         * img_normal :
         */

        public String jump_url;
        public String img_normal;
        /**
         * Absent from the sample keys; stays false unless set.
         */
        public boolean isShow;
    }
}
