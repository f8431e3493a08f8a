/*
 * Parsed reply whose data is a list of link entries keyed by channel, package and game, each with
 * a type such as reg and a URL that may be empty.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import api.ApiResponse;

public class PrivacyAndRegBean extends ApiResponse {


    public List<DataBean> data;

    public static class DataBean implements Serializable {
        /**
         * id : 11
         * channel_id : 103
         * package_name : fdfdf
         * game_id : 32
         * type : reg
         * url :
         */

        public Integer id;
        public String channelId;
        public String packageName;
        public Integer gameId;
        public String type;
        public String url;
    }
}
