/*
 * Parsed subscription status reply: one entry per item, with status and deduction result strings,
 * and start and end times given as date-time text in the sample, not epoch numbers.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import api.ApiResponse;

public class SubsIndentStatusBean extends ApiResponse{

    public List<DataBean> data;

    public static class DataBean implements Serializable{
        /**
         * item_id : ASUYT001
         * subs_status : live
         * start_time : 2023-02-21 03:30:00
         * end_time : 2023-02-27 03:30:00
         * deduct_status : success
         */

        public String item_id;
        public String subs_status;
        public String start_time;
        public String end_time;
        public String deduct_status;
    }
}
