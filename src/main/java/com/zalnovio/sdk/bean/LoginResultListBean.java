/*
 * ApiResponse subclass whose data is a list of login records. Each record has a token, binding
 * flags, age and profile fields, plus nested email and per-platform nickname objects.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import api.ApiResponse;

public class LoginResultListBean extends ApiResponse {

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String type;
        public String token;
        public int new_user;
        public String new_user_pwd;
        public int is_bind_email;
        public int is_bind_mobile;
        public int is_bind_facebook;
        public int is_bind_google;
        public int is_adult;
        /**
         * is_cert is a String while is_adult and the binding flags are ints, so it must be
         * compared as text.
         */
        public String is_cert;
        public int left_play_time;
        public int new_game_user;
        public long new_game_user_regtime;
        public String msg;
        public String nick_name;
        public String alias;
        public int online_time;
        public int age;
        public String birth_date;
        public String account;
        public String pwd;
        /**
         * isAdd and isBind are booleans that default to false.
         */
        public boolean isAdd;
        public String mobile;
        public String show_account;
        public String open_id;
        public String union_id;

        /**
         * sex is an int and reads 0 when unset.
         */
        public int sex;

        public FacebookBean facebook;
        public GoogleBean google;
        public EmailBean email;

        public boolean isBind;

        /**
         * Sets isBind. The field is also public, so direct writes to it do not go through this
         * method.
         */
        public void setBind(boolean bind) {
            isBind = bind;
        }

        public static class EmailBean implements Serializable {
            public String address;
        }

        public static class FacebookBean implements Serializable {
            public String nickname;
        }

        public static class GoogleBean implements Serializable {
            public String nickname;
        }
    }
}
