/*
 * ApiResponse subclass for a login result. Its data object holds the account, token and new-user
 * fields, one nested object per linked platform carrying a nickname, the binding flags and the ad
 * attribution strings. Constructing a DataBean reads the stored attribution value at that moment,
 * so later changes to the stored value do not reach existing instances.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.util.SPUtils;

import java.io.Serializable;

import api.ApiResponse;

public class LoginResultBean extends ApiResponse {

    public DataBean data;

    /**
     * This is the type SPUtils.getUserInfo returns, which startLogin reuses. attrId is read from
     * SPUtils whenever an instance is constructed; reloadType defaults to "1". The is_bind_* flags
     * are ints, and last_login and bindResult share one type.
     */
    public static class DataBean implements Serializable {

        public String msg;
        public String type;
        public String token;
        public int new_user;
        public String new_user_pwd;
        public int online_time;
        public int new_game_user;
        public long new_game_user_regtime;
        public String account;
        public String show_account;
        public String pwd;
        /**
         * The platform objects have no initializer, so they stay null until assigned; check for
         * null before reading nickname.
         */
        public FacebookBean facebook;
        public GoogleBean google;
        public VKBean vk;
        public GooglePlayBean google_play;
        public int is_bind_mobile;
        public int is_bind_email;
        public int is_bind_facebook;
        public int is_bind_google;
        public int is_bind_vk;
        public int is_bind_google_play;
        /**
         * mobile is a plain string, while email is an object wrapping an address.
         */
        public String mobile;
        public EmailBean email;

        public LastLoginBean last_login;
        public LastLoginBean bindResult;

        /**
         * These ad_* fields share their names with the attribution fields of EventV3Data.
         */
        public String ad_account_id;
        public String ad_platform;
        public String ad_plan_id;
        public String ad_material_id;
        public String ad_site;
        public String ad_creative_id;
        public String attrId = SPUtils.getDeepAttr();

        public String reg_channel_id;

        public String reloadType = "1";


        public static class FacebookBean implements Serializable {

            public String nickname;
            public String avatar;

        }

        public static class GoogleBean implements Serializable {
            public String nickname;
        }

        public static class VKBean implements Serializable {


            public String nickname;
        }

        public static class GooglePlayBean implements Serializable {

            public String nickname;
        }

        /**
         * Pairs a login type string with a nickname.
         */
        public static class LastLoginBean implements Serializable {

            public String login_type;
            public String nickname;
        }

        public static class EmailBean implements Serializable {

            public String address;
        }
    }

}
