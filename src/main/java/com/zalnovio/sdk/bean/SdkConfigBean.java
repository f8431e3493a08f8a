/*
 * Parsed remote SDK configuration: feature switches, country, payment and login types, support
 * contacts, service URLs, and settings for analytics, attribution, help desk and ad networks.
 * Nested beans group each service's settings.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import api.ApiResponse;

public class SdkConfigBean extends ApiResponse {

    public DataBean data;

    public static class DataBean implements Serializable{


        /**
         * country : HK
         * pay_type : ["google","paypal","mycard"]
         * is_socket_log : 1
         * is_crash_log : 1
         * is_firebase:1
         * is_ump 1
         * fb_user_permission
         * is_client_ad_report 1
         * is_facebook:1
         * is_privacy_modal 0 //是否显示隐私协议对话框
         * jump_login_type facebook
         * jump_login 0
         * is_vietnam_audit
         * pay_no{}
         */
        public String country;
        /**
         * The is_ switches and jump_login are ints, 1 or 0 in the sample; Java's default of 0
         * remains unless set.
         */
        public int is_socket_log;
        public int is_crash_log;
        public int is_firebase;
        public int is_ump;
        public int is_facebook;
        public int is_privacy_modal;
        public int is_vietnam_audit;
        public String jump_login_type;
        public int jump_login;
        public int is_role_report;
        public int is_client_ad_report;
        /**
         * Holds one int per payment channel; the sample shows pay_no as an empty object.
         */
        public PayNoBean pay_no;
        public String alias;

        /**
         * String lists; the sample pay_type holds google, paypal and mycard.
         */
        public List<String> pay_type;
        public List<String> login_type;
        public List<String> fb_user_permission;
        public List<LinkBean> link;
        public LoginParamBean login_param;
        public KefuBean kefu;
        public DomainBean domain;
        public AdjustBean adjust;
        public AFBean af;
        public AiHelpBean ai_help;
        public DCBean dc;
        public TDBean thinking;

        /**
         * A flat string map, distinct from channel_ads below, which groups ad settings by network.
         */
        public HashMap<String,String> channel_ad;
        public AdBean channel_ads;

        /**
         * Attribution settings: a share template id and an Android key.
         */
        public static class AFBean implements Serializable{
            public String share_template_id;
            public String android_key;
        }
        /**
         * Analytics settings: a string map plus a client block that holds an app id and a server
         * URL.
         */
        public static class TDBean implements Serializable{
            public HashMap<String,String> dc;
            public TDclient shushu;
            public static class TDclient implements Serializable{
                public String APPID;
                public String SERVER_URL;


            }
        }
        /**
         * Help-desk credentials: web app id, domain, app key and Android app id.
         */
        public static class AiHelpBean implements Serializable{
            public String h5_app_id;
            public String domain;
            public String app_key;
            public String android_app_id;
        }
        /**
         * Attribution config: a string map plus a client block holding apptoken and string values
         * named for registration, login, payment, retention and ad events.
         */
        public static class AdjustBean implements Serializable{
            public HashMap<String,String> dc;
            public ClientBean client;

            public static class ClientBean implements Serializable{
                public String first_change_ok;
                public String reg;
                public String login;
                public String apptoken;
                public String event_new_pay;
                public String retaine2;
                public String charge_page;
                public String charge_ok;
                public String bootstrap;
                public String ad_revenue;
                public String ad_reward;
            }
}

        /**
         * One int per payment channel, keyed by short names used as they stand.
         */
        public static class PayNoBean implements Serializable{
            public int google;
            public int ppal;
            public int gp;
            public int vp;
            public int rp;

            public int mc;

        }

        /**
         * Ad unit settings for two networks, each with the same four string maps, one per format:
         * app open, rewarded, interstitial and banner.
         */
        public static class AdBean implements  Serializable{
            public maxBean max;
            public admobBean admob;

            public static class admobBean implements  Serializable{
                public HashMap<String,String> appOpenAd;
                public HashMap<String,String> rewardedAd;
                public HashMap<String,String> interstitialAd;
                public HashMap<String,String> bannerAd;

            }
            public static class maxBean implements  Serializable{
                public HashMap<String,String> appOpenAd;
                public HashMap<String,String> rewardedAd;
                public HashMap<String,String> interstitialAd;
                public HashMap<String,String> bannerAd;
            }
        }

        /**
         * Support contacts: Facebook, phone and email.
         */
        public static class KefuBean implements Serializable {
            public String fb;
            public String phone;
            public String email;
        }

        /**
         * Server base URLs: two API bases, SDK report, event and v3 event, payment and channel
         * report.
         */
        public static class DomainBean implements Serializable {

            public String API_BASE_URL_GO;
            public String API_BASE_URL_PHP;
            public String SDK_REPORT_URL;
            public String EVENT_URL;
            public String  EVENT_URL_V3;
            public String PAY_URL;
            public String  CHANNEL_REPORT;

        }

        /**
         * Google sign-in client ids.
         */
        public static class LoginParamBean implements Serializable{
            public String googleServerClientId;
            public String googlePlayClientId;
        }
        public static class DCBean implements Serializable{
            public String alias;
            public String key;
        }
        /**
         * A named link with a lookup key and a URL.
         */
        public static class LinkBean implements Serializable{
            public String key;
            public String url;
            public String name;
        }
    }
}
