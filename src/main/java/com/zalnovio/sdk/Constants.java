/*
 * Holds SDK-wide state and constant keys. The mutable public static fields start at empty strings,
 * false, true, empty lists or null, and any class can read or assign them directly. The nested
 * interfaces hold constants: event name strings, login and pay type strings, and integer codes for
 * login APIs, TD operations and logout reasons. Interface fields are implicitly public static
 * final, so string and int values are compile-time constants that get inlined into the classes
 * that reference them.
 */
package com.zalnovio.sdk;

import com.zalnovio.sdk.bean.LoginResultListBean;
import com.zalnovio.sdk.bean.SdkConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Constants {

    /**
     * Starts as an empty string rather than null, so reads before any assignment yield "". Unlike
     * most neighbours, it is not volatile.
     */
    public static String CUSTOM_ID = "";
    /**
     * Marked volatile, so an assignment made on one thread is visible to reads on other threads
     * without extra locking. Defaults to "" so string checks need no null guard.
     */
    public static volatile String ADID = "";
    public static volatile String OAID = "";
    /**
     * Static booleans without an initializer default to false, as IS_TD below does.
     */
    public static volatile boolean OAID_IS_RANDOM_CREATE = false;
    public static volatile boolean IS_TD;
    public static volatile String IMEI = "";
    public static volatile String IMEI2 = "";
    public static volatile String GAME_ALIAS = "";
    public static volatile String APP_ID = "";
    public static volatile String CHANNEL_ID = "";
    /**
     * Has no initializer, so it is null until assigned, unlike CHANNEL_ID, which starts as "".
     */
    public static String regChannelId;
    public static volatile String APP_KEY = "";

    /**
     * Starts true, as IS_SHOW_SERVICE_DIALOG does; the other flags in this group start false.
     */
    public static volatile boolean IS_LANDSCAPE = true;
    public static volatile boolean IS_SHOW_FIRST_START_DIALOG;
    public static volatile boolean IS_WINDOW_FOCUS_CHANGED;
    public static volatile boolean IS_EXE_CMD;
    public static volatile boolean IS_SHOW_EAST_ASIA_AUTH;
    public static volatile boolean IS_SHOW_SERVICE_DIALOG = true;


    /**
     * Created eagerly, so these lists are never null unless reassigned. The volatile applies only
     * to the reference: swapping in a new list is seen across threads, but ArrayList itself is not
     * synchronized. FACEBOOK_PERMISSION has no initializer and starts null.
     */
    public static volatile List<String> LOGIN_TYPE_LIST = new ArrayList<>();
    public static volatile List<String> PAY_TYPE_LIST = new ArrayList<>();
    public static volatile List<String> FACEBOOK_PERMISSION;
    //link
    public static volatile List<SdkConfigBean.DataBean.LinkBean> LINK_DATA_LIST = new ArrayList<>();
    /**
     * AGREEMENT_URL and PRIVACY_URL start as "", while LOGO_RES starts null.
     */
    public static volatile String AGREEMENT_URL = "";
    public static volatile String PRIVACY_URL = "";
    public static volatile String LOGO_RES;

    /**
     * KEFU_BEAN and CONFIG_AD_IDS stay null until assigned, so readers must handle null. The map
     * is a plain HashMap, which is not synchronized.
     */
    public static volatile SdkConfigBean.DataBean.KefuBean KEFU_BEAN;
    public static volatile HashMap<String, String> CONFIG_AD_IDS;

    public static volatile boolean IS_ENTER_GAME_MAIN; // true: 已经进入游戏主页
    /**
     * Starts as an empty, non-null list. LANG and FIREBASE_TOKEN below have no initializer and
     * start null.
     */
    public static volatile List<LoginResultListBean.DataBean> EMAIL_ACCOUNT_LIST = new ArrayList<>();
    public static volatile String LANG;
    public static volatile String FIREBASE_TOKEN;

    /**
     * The string values are the event names themselves, and some differ from their constant names.
     * For example, APP_LOGIN_FAST holds "app_login_guest" and APP_LOGIN_GOOGLEPLAY holds
     * "app_login_google_play". Renaming a constant leaves the emitted name unchanged, while
     * editing a value changes it.
     */
    public interface EventKey {
        //获取配置失败
        String APP_GET_SETTING_FAIL = "app_get_setting_fail";
        //SDK初始化
        String APP_INIT = "app_init";
        String APP_INIT_SUCCESS = "app_init_success";
        //登录
        String APP_LOGIN = "app_login";
        String APP_LOGIN_GOOGLEPLAY = "app_login_google_play";
        String APP_LOGIN_FACEBOOK = "app_login_facebook";
        String APP_LOGIN_GOOGLE = "app_login_google";
        String APP_LOGIN_VK = "app_login_vk";
        String APP_LOGIN_EMAIL_FIRST = "app_login_email_first";
        String APP_LOGIN_EMAIL = "app_login_email";
        String APP_LOGIN_QUICK = "app_login_quick";
        String APP_LOGIN_FAST = "app_login_guest";
        String APP_LOGIN_GC_FAIL = "app_login_gc_fail";
        String APP_LOGIN_QUICK_RETRY = "app_login_quick_retry";
        //账号相关
        String APP_BIND_ACCOUNT_SHOW = "app_bind_account_show";
        String APP_BIND_ACCOUNT_FACEBOOK = "app_bind_account_facebook";
        String APP_BIND_ACCOUNT_GOOGLE = "app_bind_account_google";
        String APP_BIND_ACCOUNT_EMAIL = "app_bind_account_email";
        String APP_BIND_ACCOUNT_VK = "app_bind_account_vk";
        String APP_BIND_ACCOUNT_GOOGLEPLAY = "app_bind_account_google_play";

        String APP_SWITCH_ACCOUNT_GOOGLEPLAY = "app_switch_account_google_play";
        String APP_SWITCH_ACCOUNT = "app_switch_account";
        String APP_SWITCH_ACCOUNT_EMAIL = "app_switch_account_email";
        String APP_SWITCH_ACCOUNT_FB = "app_switch_account_fb";
        String APP_SWITCH_ACCOUNT_GOOGLE = "app_switch_account_google";
        String APP_SWITCH_ACCOUNT_VK = "app_switch_account_vk";
        String APP_SWITCH_ACCOUNT_CANCEL = "app_switch_account_cancel";
        String APP_SWITCH_ACCOUNT_YES = "app_switch_account_yes";

        String APP_UNBIND_ACCOUNT_EMAIL = "app_unbind_account_email";
        String APP_UNBIND_ACCOUNT_FACEBOOK = "app_unbind_account_facebook";
        String APP_UNBIND_ACCOUNT_GOOGLE = "app_unbind_account_google";
        String APP_UNBIND_ACCOUNT_VK = "app_unbind_account_vk";
        String APP_UNBIND_ACCOUNT_GOOGLEPLAY = "app_unbind_account_google_play";

        String APP_UNBIND_ACCOUNT_CANCEL = "app_unbind_account_cancel";
        String APP_UNBIND_ACCOUNT_YES = "app_unbind_account_yes";
        String APP_UNBIND_ACCOUNT_TIP_SHOW = "app_unbind_account_tip_show";

        String APP_DELETE_ACCOUNT = "app_delete_account";
        String APP_DELETE_ACCOUNT_2RD = "app_delete_account_2rd";
        String APP_DELETE_ACCOUNT_2RD_SUCCESS = "app_delete_account_2rd_success";
        String APP_SAVE_PROGRESS_ACCOUNT_FB = "app_save_progress_account_fb";
        String APP_SAVE_PROGRESS_ACCOUNT_GOOGLEPLAY = "app_save_progress_account_google_play";
        String APP_SAVE_PROGRESS_ACCOUNT_GOOGLE = "app_save_progress_account_google";
        String APP_SAVE_PROGRESS_ACCOUNT_VK = "app_save_progress_account_vk";
        String APP_SAVE_PROGRESS_ACCOUNT_EMAIL = "app_save_progress_account_email";

        //状态
        String APP_CONTACT_SERVICE = "app_contact_service";
        String APP_SHOW_BAN_DIALOG = "app_show_ban_dialog";
        String APP_CLICK_FLOAT_BALL = "app_click_float_ball";
        String APP_NOTICE_AGREE = "app_notice_agree";

        //支付
        String APP_SHOW_PAY = "app_show_pay";
        String APP_PAY_START = "app_pay_start";
        String APP_PAY_CANCEL = "app_pay_cancel";
        String APP_PAY_CLOSE = "app_pay_close";
        String APP_PAY_SUCCESS = "app_pay_success";
        String APP_PAY_FAILED = "app_pay_failed";

        //分组事件
        String APP_PAY_USER_CANCEL = "app_pay_user_cancel";//去支付-用户主动取消
        String APP_PAY_USER_OK = "app_pay_user_ok";//去支付-已支付
        String APP_ORDER_OK = "app_order_ok";//成交订单-确态成交订单
        String APP_ORDER_FAILED = "app_order_failed";//支付失败-点击支付且未成交

        //退出游戏
        String APP_EXIT_CANCEL = "app_exit_cancel";
        String APP_EXIT_SHOW = "app_exit_show";
        String APP_EXIT_YES = "app_exit_yes";

        String APP_BANNER_RANK = "app_banner_rank";
        String APP_BANNER_NOTICE = "app_banner_notice";
        String APP_SHOW_BANNER_RANK = "app_show_banner_rank";
        String APP_SHOW_BANNER_NOTICE = "app_show_banner_notice";

        String APP_FACEBOOK_DEEP_LINK = "app_facebook_deep_link";

        String APP_UPDATE_SHOW = "app_update_show";
        String APP_UPDATE_START = "app_update_start";
        String APP_UPDATE_CANCEL = "app_update_cancel";
        String APP_UPDATE_CLICK_START_CONSULT = "app_update_click_start_consult";
        String APP_UPDATE_CLICK_SHOW_MSG = "app_update_click_show_msg";

        String APP_CLICK_ROLL_MSG = "app_click_roll_msg";
        String APP_CLOSE_ROLL_MSG = "app_close_roll_msg";
        /**
         * The emitted name is exactly "report_ads_renenue" as written, and it does not start with
         * the app_ prefix.
         */
        String EVENT_REPORT_REVENUE = "report_ads_renenue";

        String APP_SHARE_BIND = "app_share_bind";

        String APP_SHARE_INVITE = "app_user_invite";

        String APP_OPEN_ADV = "app_open_adv";


        // 协议
        String APP_AGREEMENT_PRIVACY_CLICK_REJECT = "app_agreement_privacy_click_reject";

        String APP_SHOW_AGREEMENT_PRIVACY = "app_show_agreement_privacy";
        /**
         * These sys.* keys use dots as separators, unlike the underscore app_ keys above.
         */
        String SYS_STARTUP = "sys.startup";
        String SYS_ONLINE = "sys.online";
        String SYS_EXCEPTION = "sys.exception";
        String SYS_PAYNOTICEFAILED = "sys.paynoticefailed";
        /**
         * The two AF keys put the "_af" suffix at the end of the value instead of an app_ prefix.
         */
        String AF_EVENT_REPORT_FAILED = "report_error_af";
        String AF_EVENT_INVITE_DEEPLINK_FAILED = "invite_deeplink_error_af";
    }



    /**
     * Holds a single pay type. Its string value matches the constant name.
     */
    public interface PayType {
        String PAY_GOOGLE = "PAY_GOOGLE";
    }

    /**
     * String identifiers for login types. LOGIN_GOOGLEPLAY holds "LOGIN_GOOGLE_PLAY", which has an
     * extra underscore compared with its constant name.
     */
    public interface LoginType {
        String LOGIN_VISITOR = "LOGIN_VISITOR";
        String LOGIN_GOOGLEPLAY = "LOGIN_GOOGLE_PLAY";
        String LOGIN_FACEBOOK = "LOGIN_FACEBOOK";
        String LOGIN_GOOGLE = "LOGIN_GOOGLE";
        String LOGIN_VK = "LOGIN_VK";

        String LOGIN_EMAIL = "LOGIN_EMAIL";
    }

    /**
     * Integer codes 1 to 5. Nothing here ties them to the LoginType strings, and no code exists
     * for LOGIN_VISITOR.
     */
    public interface LoginTypeApi {
        int FACEBOOK = 1;
        int GOOGLE = 2;
        int EMAIL = 3;
        int VK = 4;
        int GOOGLEPLAY = 5;
    }

    /**
     * Because the version is a compile-time constant, classes compiled against an older value keep
     * that value until they are recompiled.
     */
    public interface SDKVersionName {
        String VERSION_NAME = "2.1.4";
    }

    /**
     * Eight distinct codes, 1 to 8. Each value must stay unique so that an equality check or
     * switch on them can tell the operations apart.
     */
    public interface TDTypeApi {
        int TD_UERSET = 1;
        int TD_SUPERPROPERTIES = 2;
        int TD_USERSETONCE = 3;
        int TD_USERADD = 4;
        int TD_USERUNSET = 5;
        int TD_USERDELETE = 6;
        int TD_USERAPPEND = 7;
        int TD_USERUNIQAPPEND = 8;
    }

    /**
     * Logout reasons use codes 1 to 9, each distinct. Codes 5 to 9 cover a switch per login type,
     * and codes 1 to 4 cover the general cases.
     */
    public interface LogoutType {
        int SWITCH_ACCOUNT = 1;
        int NEED_RELOGIN = 2;
        int FROM_GAME = 3;
        int DELETE_ACCOUNT = 4;
        int SWITCH_GOOGLE = 5;
        int SWITCH_FB = 6;
        int SWITCH_EMAIL = 7;
        int SWITCH_VK = 8;
        int SWITCH_GOOGLEPLAY = 9;
    }

}
