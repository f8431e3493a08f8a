/*
 * Sends app events to ThinkingData (TDAnalytics), Firebase, Adjust, AppsFlyer, the game server
 * through GameReporter, and AIHelp. Most backends are checked first through a disabled flag or a
 * null Firebase handle and skipped with a log line, so one missing backend does not stop the rest.
 * reportEvent is the shared path: the AdMob and MAX revenue methods feed it an
 * Ad_Impression_Revenue event and then push the same amount into RevenueReporter's threshold
 * counters. Firebase setup goes through initOnce, which the login, session and reward reports call
 * before their Firebase step and reportEvent calls before its own.
 */
package app.ads;

import android.os.Bundle;

import cn.thinkingdata.analytics.TDAnalytics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

import org.json.JSONException;
import org.json.JSONObject;

import app.aihelp.AiHelpManager;
import app.appsflyer.AppsFlyerTracker;
import app.google.FirebaseTracker;
import socket.GameReporter;

public final class EventReporter {

    /**
     * Written only inside synchronized initOnce; volatile lets any other thread that reads this
     * public flag see the latest value.
     */
    public static volatile boolean started = false;

    /**
     * Sends one login to each backend in turn. ThinkingData gets super properties, a
     * te_mobile_login event and then the account as its login id; Adjust gets its login event;
     * Firebase gets login with uid; AppsFlyer gets af_login. resultBean must be non-null, because
     * its fields are read without a check.
     */
    public static void reportLogin(LoginResultBean.DataBean resultBean){
        LogTool.w("");

        initOnce();

        if (ThinkingAnalyticsState.analyticsDisabled) {
            LogTool.d("上报失败，ThinkingData未启用或未导入TDAnalytics依赖库");
        }
        else{
            try {
                // Built as a map and turned into a JSONObject through FastJson text. Super
                // properties are attached to later TDAnalytics events until they are replaced.
                HashMap<String, Object> superProperties=new HashMap<>();

                superProperties.put("accountid",resultBean.account);
                superProperties.put("device_id",Constants.OAID);
                superProperties.put("app_ver", Kits.Package.getVersionName());
                superProperties.put("sdk_ver","2.1.4");
                superProperties.put("channel_id",Constants.CHANNEL_ID);

                TDAnalytics.setSuperProperties(new JSONObject(FastJsonUtils.toJson(superProperties)));
                JSONObject properties = new JSONObject();
                properties.put("accountid", resultBean.account);
                properties.put("login_type", resultBean.type);
                properties.put("is_bind_mobile",resultBean.is_bind_mobile);
                properties.put("is_bind_facebook",resultBean.is_bind_facebook);
                properties.put("is_bind_google",resultBean.is_bind_google);
                properties.put("is_bind_email",resultBean.is_bind_email);
                TDAnalytics.track("te_mobile_login", properties);

                // Comes after the track call, so te_mobile_login is recorded before the login id
                // is set; the accountid property carries the account for that event.
                TDAnalytics.login(resultBean.account);
                TDAnalytics.enableThirdPartySharing(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Called with null parameters and with no adjustDisabled check in this method, unlike the
        // revenue methods.
        AdjustTracker.trackEvent(AdjustTracker.loginEventName, null);

        // A null analytics handle skips Firebase silently, with no log line as the other backends
        // give.
        if (FirebaseTracker.analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", resultBean.account);
            FirebaseTracker.analytics.logEvent("login", bundle);
        }

        if (AppsFlyerTracker.disabled) {
            LogTool.d("登录上报失败，AF未启用");
        }
        else {
            HashMap<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_registration_method", resultBean.type);
            eventValue.put("af_customer_user_id", resultBean.account);
            AppsFlyerTracker.trackEvent("af_login", eventValue);
        }

    }

    /**
     * Makes sure Firebase setup has been attempted, then asks FirebaseTracker to log a session; no
     * other backend is told.
     */
    public static void reportSession(){
        initOnce();
        FirebaseTracker.logSession();
    }

    /**
     * Synchronized so FirebaseTracker.init runs at most once across threads. The flag is set
     * before init, so a nested call returns at once, and an init that throws is not retried; it
     * stays false until the config has enabled Firebase, so a call before the config tries again.
     */
    public synchronized static void initOnce(){
        if ( started ) return;
        LogTool.w("");
        started = FirebaseTracker.enabled;
        FirebaseTracker.init();
    }

    /**
     * Reports a completed rewarded ad. The ad id and place come from RewardedAdLoader's static
     * fields, so they describe whatever that class last stored there.
     */
    public static void reportAdReward(){
        LogTool.w("广告上报");

        initOnce();

        if (ThinkingAnalyticsState.analyticsDisabled) {
            LogTool.d("上报失败，ThinkingData未启用或未导入TDAnalytics依赖库");
        }
        else{
            JSONObject properties = new JSONObject();
            try {
                properties.put("ad_type", "激励视频");
                properties.put("ad_platform", "max");
                properties.put("ad_id", RewardedAdLoader.adId);
                properties.put("ad_place", RewardedAdLoader.adPlace);
                TDAnalytics.track("te_mobile_adreward", properties);
            } catch (JSONException e) {
                // Unlike reportLogin, a JSONException here is rethrown unchecked, so the Adjust,
                // Firebase and AppsFlyer reports below are not reached.
                throw new RuntimeException(e);
            }
        }

        AdjustTracker.trackEvent(AdjustTracker.adRewardEventName, null);

        if (FirebaseTracker.analytics != null) {
            Bundle bundle = new Bundle();
            // Falls back to an empty uid when no user is saved, so the event is still logged
            // before login.
            LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
            String account = "";
            if (userInfo != null) {
                account = userInfo.account;
            }
            bundle.putString("uid", account);
            FirebaseTracker.analytics.logEvent("ad_reward", bundle);
        }

        if (AppsFlyerTracker.disabled) {
            LogTool.d("广告上报失败，AF未启用");
        }
        else{
            // Sent with an empty value map, so AppsFlyer receives only the event name.
            AppsFlyerTracker.trackEvent("ad_reward", new HashMap<String, Object>());
        }
    }

    /**
     * Reports a named event with free-form params. entersvr and levelup are parsed into a typed
     * GameReportData, saved through SPUtils, sent to the game server and used to refresh AIHelp's
     * user info. Any other name is wrapped as a custom report. Afterwards the same name and params
     * go to ThinkingData, Firebase, Adjust and AppsFlyer.
     */
    public static void reportEvent(String eventName, Map<String, Object> eventParam) {
        LogTool.w(eventName + "  " + FastJsonUtils.toJson(eventParam));

        // Calls made before AwInSDK has both its activity and application are dropped, not queued.
        if (Kits.Empty.check(AwInSDK.mActivity) || Kits.Empty.check(AwInSDK.mApplication)) return;

        // eventParam must be non-null in this branch, because get is called on it directly.
        if (eventName.equals("entersvr")||eventName.equals("levelup")) {
            GameReportData reportData = new GameReportData();
            reportData.reportType = eventName;
            // Each field is copied only when it is present and of an accepted type. A missing or
            // wrong-typed value is logged and that field is not set here, so a partial report is
            // still saved and sent.
            if (!Kits.Empty.check(eventParam.get("serverId"))) {
                if (eventParam.get("serverId") instanceof String) {
                    reportData.serverId = (String) eventParam.get("serverId");
                } else if(eventParam.get("serverId") instanceof Integer){
                    reportData.serverId = String.valueOf(eventParam.get("serverId"));
                }
                else{
                    LogTool.v("aw_event", "请检查serverId数据类型");
                }
            } else {
                LogTool.v("aw_event", "serverId不能为空");
            }

            if (!Kits.Empty.check(eventParam.get("roleId"))) {
                if (eventParam.get("roleId") instanceof String) {
                    reportData.roleId = (String) eventParam.get("roleId");
                }
                else{
                    LogTool.v("aw_event", "请检查roleId数据类型");
                }
            } else {
                LogTool.v("aw_event", "roleId不能为空");
            }

            if (!Kits.Empty.check(eventParam.get("nickName"))) {
                if (eventParam.get("nickName") instanceof String) {
                    reportData.nickName = (String) eventParam.get("nickName");
                }
                else{
                    LogTool.v("aw_event", "请检查nickName数据类型");
                }
            } else {
                LogTool.v("aw_event", "nickName不能为空");
            }

            if (!Kits.Empty.check(eventParam.get("time"))) {
                if (eventParam.get("time") instanceof Long) {
                    reportData.time = (Long) eventParam.get("time");
                }
                else if(eventParam.get("time") instanceof Integer){
                    reportData.time = Long.parseLong(String.valueOf(eventParam.get("time")));
                }
                else{
                    LogTool.v("aw_event", "请检查time数据类型");
                }
            } else {
                LogTool.v("aw_event", "time不能为空");
            }

            if (!Kits.Empty.check(eventParam.get("regTime"))) {
                if (eventParam.get("regTime") instanceof Long) {
                    reportData.regTime = (Long) eventParam.get("regTime");
                }
                else if(eventParam.get("regTime") instanceof Integer) {
                    reportData.regTime = Long.parseLong(String.valueOf(eventParam.get("regTime")));
                }
                else{
                    LogTool.v("aw_event", "请检查regTime数据类型");
                }
            } else {
                LogTool.v("aw_event", "regTime不能为空");
            }

            // level, power and stage are optional: a missing value is silent, and only a
            // non-Integer value is logged.
            if (!Kits.Empty.check(eventParam.get("level"))) {
                if (eventParam.get("level") instanceof Integer) {
                    reportData.level = (Integer) eventParam.get("level");
                }
                else{
                    LogTool.v("aw_event", "请检查level数据类型");
                }
            }

            // server_name and ext are taken only when they are non-empty Strings; any other type
            // is ignored without a log.
            if (eventParam.get("server_name") instanceof String && !Kits.Empty.check(eventParam.get("server_name"))) {
                reportData.server_name = (String) eventParam.get("server_name");
            }

            if (!Kits.Empty.check(eventParam.get("power"))) {
                if (eventParam.get("power") instanceof Integer) {
                    reportData.power = (Integer) eventParam.get("power");
                }
                else{
                    LogTool.v("aw_event", "请检查power数据类型");
                }
            }

            if (!Kits.Empty.check(eventParam.get("stage"))) {
                if (eventParam.get("stage") instanceof Integer) {
                    reportData.stage = (Integer) eventParam.get("stage");
                }
                else{
                    LogTool.v("aw_event", "请检查stage数据类型");
                }
            }

            if (eventParam.get("ext") instanceof String) {
                String ext = (String) eventParam.get("ext");
                if (!Kits.Empty.check(ext)) {
                    reportData.ext = ext;
                }
            }

            SPUtils.saveGameReportData(reportData);
            GameReporter.report(reportData);

            // AIHelp is updated only when it is initialized and its init was not skipped. The user
            // name joins serverId, roleId and nickName with dashes, so server 7, role r1 and nick
            // Ann give 7-r1-Ann, and an unset field shows as null.
            if (!AiHelpManager.initSkipped && AiHelpManager.initialized) {
                String account = "";
                if (SPUtils.getUserInfo() != null) {
                    account = SPUtils.getUserInfo().account;
                }
                UserConfig userConfig = new UserConfig.Builder()
                        .setUserId(account)
                        .setUserName(reportData.serverId + "-" + reportData.roleId + "-" + reportData.nickName)
                        .setUserTags(account)
                        .build();
                AIHelpSupport.updateUserInfo(userConfig);
            }
            else{
                LogTool.d("调用失败，AIHelp未启用，或未导入Aihelp依赖库");
            }

        } else {
            // For a name such as shop_open, ext reads {"event_name":
            // "shop_open","event_properties": ...}, with FastJsonUtils' text of the params after
            // the last colon.
            GameReportData reportData = new GameReportData();
            reportData.reportType = "custom";
            reportData.ext = "{\"event_name\": \"" + eventName + "\",\"event_properties\": " + FastJsonUtils.toJson(eventParam) + "}";
            GameReporter.report(reportData);
        }

        // Firebase setup is attempted after the game-server report and before the Firebase step
        // below.
        initOnce();

        if (ThinkingAnalyticsState.analyticsDisabled) {
            LogTool.d("上报失败，ThinkingData未启用或未导入TDAnalytics依赖库");
        }
        else{
            try {
                // When Kits.Empty.check finds no params, an empty property object is sent;
                // otherwise the map goes through FastJson text into a JSONObject. A JSONException
                // is rethrown unchecked, so Firebase, Adjust and AppsFlyer are skipped.
                if (Kits.Empty.check(eventParam)) {
                    TDAnalytics.track(eventName, new JSONObject());
                }
                else {
                    TDAnalytics.track(eventName, new JSONObject(FastJsonUtils.toJson(eventParam)));
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        if (FirebaseTracker.analytics != null) {
            Bundle bundle = new Bundle();
            if (Kits.Empty.check(eventParam)) {
                FirebaseTracker.analytics.logEvent(eventName, bundle);
            }
            else {
                // Each value goes in with the Bundle method for its runtime type. Integer is
                // tested before Long, so each keeps its width. A BigDecimal becomes a double
                // through its text (0.0125 gives 0.0125d). Other types, such as a Short 3, fall
                // back to toString and become "3".
                for (Map.Entry<String, Object> entry : eventParam.entrySet()) {
                    if (entry.getValue() instanceof Integer) {
                        bundle.putInt(entry.getKey(), (Integer) entry.getValue());
                    } else if (entry.getValue() instanceof String) {
                        bundle.putString(entry.getKey(), (String) entry.getValue());
                    } else if (entry.getValue() instanceof Double) {
                        bundle.putDouble(entry.getKey(), (Double) entry.getValue());
                    } else if (entry.getValue() instanceof Float) {
                        bundle.putFloat(entry.getKey(), (Float) entry.getValue());
                    } else if (entry.getValue() instanceof Long) {
                        bundle.putLong(entry.getKey(), (Long) entry.getValue());
                    } else if (entry.getValue() instanceof Boolean) {
                        bundle.putBoolean(entry.getKey(), (Boolean) entry.getValue());
                    } else if (entry.getValue() instanceof BigDecimal) {
                        Double d = Double.valueOf(entry.getValue().toString());
                        bundle.putDouble(entry.getKey(), d);
                    } else {
                        bundle.putString(entry.getKey(), entry.getValue().toString());
                    }
                }
                FirebaseTracker.analytics.logEvent(eventName, bundle);
            }
        }

        // Adjust and AppsFlyer get the name and the raw map directly, with no disabled check in
        // this method.
        AdjustTracker.trackEvent(eventName, eventParam);

        AppsFlyerTracker.trackEvent(eventName, eventParam);

    }

    /**
     * Reports one AdMob paid impression. The value arrives in micros and is divided by 1,000,000,
     * so 12500 micros gives 0.0125. The amount goes to Adjust with the AdValue's currency code, to
     * AppsFlyer with the Locale.US currency, then through reportEvent as Ad_Impression_Revenue,
     * then into the RevenueReporter counters.
     */
    public static void reportAdmobRevenue(AdapterResponseInfo info, AdValue value) {

        if (AdjustTracker.adjustDisabled) {
            LogTool.d("eventAdmobAdRevenue，adjust未启用");
        }
        else {
            AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");

            double adjustValue = value.getValueMicros() / 1000000.0;
            String adjustCurrencyCode = value.getCurrencyCode();
            adRevenue.setRevenue(adjustValue, adjustCurrencyCode);

            // The ad source name from the adapter response is used as the network label for both
            // Adjust and AppsFlyer.
            String adjustNetwork = info.getAdSourceName();
            adRevenue.setAdRevenueNetwork(adjustNetwork);

            Adjust.trackAdRevenue(adRevenue);
        }

        if (AppsFlyerTracker.disabled) {
            LogTool.d("eventAdmobAdRevenue，AF未启用");
        }
        else{
            // Passed to AppsFlyer empty; no extra parameters are added.
            HashMap<String, String> additionalParameters = new HashMap<>();
            double revenue = value.getValueMicros() / 1000000.0;
            AppsFlyerAdRevenue.logAdRevenue(info.getAdSourceName(),
                    MediationNetwork.googleadmob,
                    Currency.getInstance(Locale.US),
                    revenue,
                    additionalParameters
            );
        }

        HashMap<String, Object> eventParam = new HashMap<>();
        // The dollar amount is kept as text and parsed back for both the event and the counters,
        // so both see the same double.
        String value_rev = String.valueOf(value.getValueMicros() / 1000000.0);
        String type_rev = "";
        // AdValue precision types: 0 unknown, 1 estimated, 2 publisher provided, 3 precise
        switch (value.getPrecisionType()) {
            case 1:
                type_rev = "ESTIMATED";
                break;
            case 2:
                type_rev = "PUBLISHER_PROVIDED";
                break;
            case 3:
                type_rev = "PRECISE";
                break;
            case 0:
                type_rev = "UNKNOWN";
                break;
            // Any other precision code is labelled Invalid rather than rejected, so the event is
            // still sent.
            default:
                type_rev = "Invalid";
                break;
        }
        eventParam.put("value", Double.parseDouble(value_rev));
        eventParam.put("currency", "USD");
        eventParam.put("precisionType", type_rev);
        EventReporter.reportEvent("Ad_Impression_Revenue", eventParam);

        double revenue = Double.parseDouble(value_rev);
        // Each accumulateRevenue call pairs the same revenue with its own event name and
        // threshold, from 0.001 to 0.1. Each reportRevenue call below does the same with
        // thresholds from 0.0002 to 1.0. What a threshold triggers is decided in RevenueReporter.
        RevenueReporter.accumulateRevenue(revenue, "Total_Ads_Renenue_test", 0.001);
        RevenueReporter.accumulateRevenue(revenue, "Total_Ads_Renenue_001", 0.01);
        RevenueReporter.accumulateRevenue(revenue, "Total_Ads_Renenue_002", 0.02);
        RevenueReporter.accumulateRevenue(revenue, "Total_Ads_Renenue_005", 0.05);
        RevenueReporter.accumulateRevenue(revenue, "Total_Ads_Renenue_010", 0.1);

        RevenueReporter.reportRevenue(revenue, "iaa_revenue_test_0002", 0.0002);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_02", 0.02);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_03", 0.03);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_04", 0.04);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_05", 0.05);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_06", 0.06);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_08", 0.08);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_10", 0.1);

        RevenueReporter.reportRevenue(revenue, "iaa_get_02", 0.2);
        RevenueReporter.reportRevenue(revenue, "iaa_get_03", 0.3);
        RevenueReporter.reportRevenue(revenue, "iaa_get_04", 0.4);
        RevenueReporter.reportRevenue(revenue, "iaa_get_05", 0.5);
        RevenueReporter.reportRevenue(revenue, "iaa_get_06", 0.6);
        RevenueReporter.reportRevenue(revenue, "iaa_get_08", 0.8);
        RevenueReporter.reportRevenue(revenue, "iaa_get_10", 1.0);
    }

    /**
     * Reports one AppLovin MAX paid impression. getRevenue is used as is with currency USD, with
     * no micros division. The order is ThinkingData, Adjust (with ad unit and placement),
     * AppsFlyer, Firebase's ad_impression, then reportEvent and the same RevenueReporter counters
     * as the AdMob path.
     */
    public static void reportMaxRevenue(MaxAd ad) {

        if (ThinkingAnalyticsState.analyticsDisabled) {
            LogTool.d("上报失败，ThinkingData未启用或未导入TDAnalytics依赖库");
        }
        else{
            TDAnalytics.enableThirdPartySharing(512, ad);
        }


        if (AdjustTracker.adjustDisabled) {
            LogTool.d("eventMaxAdRevenue失败，adjust未启用");
        }
        else {
            AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");

            double adjustValue = ad.getRevenue();
            String adjustCurrencyCode = "USD";
            adRevenue.setRevenue(adjustValue, adjustCurrencyCode);

            String adjustNetwork = ad.getNetworkName();
            adRevenue.setAdRevenueNetwork(adjustNetwork);

            adRevenue.setAdRevenueUnit(ad.getAdUnitId());
            adRevenue.setAdRevenuePlacement(ad.getPlacement());

            Adjust.trackAdRevenue(adRevenue);
        }

        if (AppsFlyerTracker.disabled) {
            LogTool.d("eventMaxAdRevenue失败，AF未启用");
        }
        else{
            HashMap<String, String> additionalParameters = new HashMap<>();
            double revenue = ad.getRevenue();
            AppsFlyerAdRevenue.logAdRevenue(ad.getNetworkName(),
                    MediationNetwork.applovinmax,
                    Currency.getInstance(Locale.US),
                    revenue,
                    additionalParameters
            );
        }

        // Firebase gets ad_impression here and also Ad_Impression_Revenue through reportEvent
        // below, so two Firebase events are logged per MAX impression.
        if (FirebaseTracker.analytics != null) {
            double revenue = ad.getRevenue();
            Bundle bundle = new Bundle();
            bundle.putString("ad_platform", "appLovin");
            bundle.putString("ad_source", ad.getNetworkName());
            // Uses the format's label, while the Ad_Impression_Revenue params below use its
            // display name.
            bundle.putString("ad_format", ad.getFormat().getLabel());
            bundle.putString("ad_unit_name", ad.getAdUnitId());
            bundle.putDouble("value", revenue);
            bundle.putString("currency", "USD");

            FirebaseTracker.analytics.logEvent("ad_impression", bundle);
        }

        HashMap<String, Object> eventParam = new HashMap<>();
        double value = ad.getRevenue();
        eventParam.put("ad_platform", "appLovin");
        eventParam.put("ad_source", ad.getNetworkName());
        eventParam.put("ad_format", ad.getFormat().getDisplayName());
        eventParam.put("ad_unit_name", ad.getAdUnitId());
        eventParam.put("value", value);
        eventParam.put("currency", "USD");
        EventReporter.reportEvent("Ad_Impression_Revenue", eventParam);

        RevenueReporter.accumulateRevenue(value, "Total_Ads_Renenue_test", 0.001);
        RevenueReporter.accumulateRevenue(value, "Total_Ads_Renenue_001", 0.01);
        RevenueReporter.accumulateRevenue(value, "Total_Ads_Renenue_002", 0.02);
        RevenueReporter.accumulateRevenue(value, "Total_Ads_Renenue_005", 0.05);
        RevenueReporter.accumulateRevenue(value, "Total_Ads_Renenue_010", 0.1);

        RevenueReporter.reportRevenue(value, "iaa_revenue_test_0002", 0.0002);
        RevenueReporter.reportRevenue(value, "iaa_revenue_02", 0.02);
        RevenueReporter.reportRevenue(value, "iaa_revenue_03", 0.03);
        RevenueReporter.reportRevenue(value, "iaa_revenue_04", 0.04);
        RevenueReporter.reportRevenue(value, "iaa_revenue_05", 0.05);
        RevenueReporter.reportRevenue(value, "iaa_revenue_06", 0.06);
        RevenueReporter.reportRevenue(value, "iaa_revenue_08", 0.08);
        RevenueReporter.reportRevenue(value, "iaa_revenue_10", 0.1);

        RevenueReporter.reportRevenue(value, "iaa_get_02", 0.2);
        RevenueReporter.reportRevenue(value, "iaa_get_03", 0.3);
        RevenueReporter.reportRevenue(value, "iaa_get_04", 0.4);
        RevenueReporter.reportRevenue(value, "iaa_get_05", 0.5);
        RevenueReporter.reportRevenue(value, "iaa_get_06", 0.6);
        RevenueReporter.reportRevenue(value, "iaa_get_08", 0.8);
        RevenueReporter.reportRevenue(value, "iaa_get_10", 1.0);

    }

}
