/*
 * Parsed user-info reply: age, sex, certification and adult flags, birth date, and whether mobile,
 * Google and Facebook accounts are bound.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import api.ApiResponse;

public class QueryUserInfoBean extends ApiResponse {


    /**
     * data : {"msg":"","age":0,"sex":0,"is_cert":0,"is_adult":0,"birth_date":"","is_bind_mobile":1,"is_bind_google":1,"is_bind_facebook":1,"left_play_time":99999999}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * msg :
         * age : 0
         * sex : 0
         * is_cert : 0
         * is_adult : 0
         * birth_date :
         * is_bind_mobile : 1
         * is_bind_google : 1
         * is_bind_facebook : 1
         * left_play_time : 99999999
         */

        public String msg;
        public int age;
        public int sex;
        /**
         * These flags and the binding flags below arrive as 0 or 1 ints in the sample reply.
         */
        public int is_cert;
        public int is_adult;
        public String birth_date;
        public int is_bind_mobile;
        public int is_bind_google;
        public int is_bind_facebook;
        /**
         * Remaining play time; the sample carries 99999999 here.
         */
        public int left_play_time;
    }
}
