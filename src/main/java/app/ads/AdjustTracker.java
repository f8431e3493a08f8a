/*
 * Sets up the Adjust SDK once and sends tracked events to it; until initAdjust succeeds,
 * trackEvent only logs and returns. When install attribution is already cached locally, it is
 * reported straight away. Otherwise an attribution listener and a polling task race, and the first
 * non-null result reaching the synchronized saveAttribution stops polling, is stored through
 * SPUtils and is reported through AdReporter. AdjustLifecycleCallbacks then forwards activity
 * pause and resume to Adjust.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.AdjustData;
import com.zalnovio.sdk.util.AppExecutors;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.request.AdReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class AdjustTracker {

    /**
     * Maps internal event names to the names sent to Adjust; a name with no entry or an empty
     * entry is sent unchanged.
     */
    public static volatile HashMap<String, String> eventNameMap = new HashMap<>();

    /**
     * initEventName is tracked at the end of initAdjust, so it has to be set before that call; if
     * it is empty the tracking call only logs.
     */
    public static String initEventName;
    public static String registerEventName;
    public static String loginEventName;
    public static String adRewardEventName;
    public static String chargeEventName;
    public static String newPayEventName;
    /**
     * adjustDisabled is set when the library is missing or the token is empty, and in those cases
     * adjustInitialized stays false, so a later call with a valid token can still initialize.
     */
    public static boolean adjustInitialized;
    public static boolean adjustDisabled;
    public static volatile ScheduledFuture<?> adjustFallbackTimer;
    /**
     * Makes the store-and-report step in saveAttribution happen at most once per process, even if
     * both the listener and the poll deliver.
     */
    public static boolean attributionSaved;

    public static void initAdjust(String appToken) {
        // 检查依赖是否存在
        boolean isImport = Kits.isLibraryImported("com.adjust.sdk.AdjustConfig");
        LogHelper.log("Adjust--isImport--", isImport);
        if (!isImport) {
            adjustDisabled = true;
            LogTool.d("未导入Adjust依赖库");
            return;
        }
        if (adjustInitialized) {
            return;
        }
        if (Kits.Empty.check(appToken)) {
            adjustDisabled = true;
            return;
        }
        // Marked before setup so that a repeated call returns at the check above.
        adjustInitialized = true;

        // 读取本地数据
        String content = SPUtils.getAdjustData();
        LogTool.d("本地Adjust数据：" + content);

        adjustDisabled = false;
        AdjustConfig config = new AdjustConfig(AwInSDK.mApplication, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        String adjustFbAppId = Kits.Package.getAppMetaData("com.facebook.sdk.ApplicationId");
        if (!Kits.Empty.check(adjustFbAppId)) {
            config.setFbAppId(adjustFbAppId);
        }

        /* 归因回调 */
        if (!Kits.Empty.check(content)) {
            // Cached attribution is reported again on every start, and no listener or polling task
            // is set up.
            AdjustData adjustData = FastJsonUtils.toObj(content, AdjustData.class);
            AdReporter.reportAdjustData(adjustData);
        } else {
            // 方案1：回调
            config.setOnAttributionChangedListener(attribution -> {
                LogTool.w("Adjust回调Attribution：" + FastJsonUtils.toJson(attribution));
                saveAttribution(attribution);
            });

            // 方案2：延迟4秒后每15秒轮询获取
            adjustFallbackTimer = AppExecutors.getInstance().scheduledExecutor().scheduleWithFixedDelay(() -> {
                AdjustAttribution attribution = Adjust.getAttribution();
                LogTool.w("延迟获取Attribution：" + FastJsonUtils.toJson(attribution));
                saveAttribution(attribution);
            }, 4, 15, TimeUnit.SECONDS);
        }

        config.setLogLevel(LogLevel.VERBOSE);
        config.setNeedsCost(true);

        // 后台发送
        config.setSendInBackground(true);
        // 延迟启动
        config.setDelayStart(4);

        Adjust.onCreate(config);
        // The lifecycle callbacks are registered only below, when the current activity may already
        // be resumed, so onResume is sent once here.
        Adjust.onResume();

        Adjust.setEnabled(true);

        // 注册生命周期：监听App状态
        AwInSDK.mApplication.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        /* 添加oaid会话参数 */
        Adjust.addSessionCallbackParameter("oaid", Constants.OAID);
        Adjust.addSessionPartnerParameter("oaid", Constants.OAID);
        trackEvent(initEventName, null);
    }

    public static void trackEvent(String eventName, Map<String, Object> paramMap) {
        if (!adjustInitialized) {
            LogTool.e("Adjust 未初始化!");
            return;
        }
        if (adjustDisabled) {
            LogTool.e("Adjust未启用");
            return;
        }
        if (Kits.Empty.check(eventName)) {
            LogTool.e("eventName is null!");
            return;
        }
        if (!Kits.Empty.check(eventNameMap)) {
            String mappedName = eventNameMap.get(eventName);
            if (!Kits.Empty.check(mappedName)) {
                eventName = mappedName;
            }
        }
        AdjustEvent adjustEvent = new AdjustEvent(eventName);

        if (Kits.Empty.check(paramMap)) {
            LogTool.e("adjust上报成功-------->" + "eventName:" + eventName + "--- paramMap is null");
            Adjust.trackEvent(adjustEvent);
            return;
        }

        // 收入事件只取金额设置收益，其它事件的参数作为回调参数上报
        String amount = "";
        String amount_unit = "";
        // For the two revenue events, amount and amount_unit are gathered across entries, and once
        // both are non-empty the revenue is set in USD, whatever amount_unit says. Other keys of
        // those events are dropped. Example: {amount "4.99", amount_unit "USD", level 3} on
        // newPayEventName gives revenue 4.99 USD and no callback parameters. An unparsable amount
        // keeps the previous revenue, 0 at first.
        double revenue = 0.00f;
        for (Map.Entry<String, Object> mapEntry : paramMap.entrySet()) {
            // The comparison uses the name after mapping, so chargeEventName and newPayEventName must
            // hold the mapped names.
            if (eventName.equals(newPayEventName)) {
                String key = mapEntry.getKey();
                if (key.equals("amount")) {
                    amount = mapEntry.getValue().toString();
                }
                if (key.equals("amount_unit")) {
                    amount_unit = mapEntry.getValue().toString();
                }
                if (Kits.Empty.check(amount) || Kits.Empty.check(amount_unit)) {
                    continue;
                }
                try {
                    revenue = Double.parseDouble(amount);
                } catch (Exception e) {
                    // 解析失败时沿用上次的值
                }
                adjustEvent.setRevenue(revenue, "USD");
                continue;
            }
            if (eventName.equals(chargeEventName)) {
                String key = mapEntry.getKey();
                if (key.equals("amount")) {
                    amount = mapEntry.getValue().toString();
                }
                if (key.equals("amount_unit")) {
                    amount_unit = mapEntry.getValue().toString();
                }
                if (Kits.Empty.check(amount) || Kits.Empty.check(amount_unit)) {
                    continue;
                }
                try {
                    revenue = Double.parseDouble(amount);
                } catch (Exception e) {
                    // 解析失败时沿用上次的值
                }
                adjustEvent.setRevenue(revenue, "USD");
                continue;
            }
            // Every entry of a non-revenue event becomes a callback parameter, with its value
            // turned into a string.
            adjustEvent.addCallbackParameter(mapEntry.getKey(), mapEntry.getValue().toString());
        }
        LogTool.e("adjust上报成功-------->" + "eventName:" + eventName + "---->" + FastJsonUtils.toJson(adjustEvent));
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Only pause and resume are forwarded; the other callbacks are empty.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
        @Override
        public void onActivityPaused(Activity activity) { Adjust.onPause(); }
        @Override
        public void onActivityResumed(Activity activity) {Adjust.onResume(); }
    }

    /**
     * Synchronized because the attribution listener and the polling task can call it on different
     * threads. Polling is cancelled on the first non-null attribution, before the cache and
     * attributionSaved checks, so it stops even when nothing new is saved.
     */
    public static synchronized void saveAttribution(AdjustAttribution attribution) {
        if (attribution == null) return;

        // 取消定时器
        if (adjustFallbackTimer != null) {
            adjustFallbackTimer.cancel(true);
            adjustFallbackTimer = null;
        }

        // 本地已有数据则不再覆盖
        if (!Kits.Empty.check(SPUtils.getAdjustData())) return;

        // 如果已经触发过上报，则放弃
        if(attributionSaved) return;
        // 存储新的AdjustData
        attributionSaved = true;

        LogTool.d(FastJsonUtils.toJson(attribution));

        AdjustData data = new AdjustData();
        // adid holds the OAID, while the attribution's own adid goes into ad_id.
        data.adid = Constants.OAID;
        data.package_name = DeviceUtil.getPackageName();
        data.tracker_token = attribution.trackerToken;
        data.tracker_name = attribution.trackerName;
        data.network = attribution.network;
        data.campaign = attribution.campaign;
        data.ad_group = attribution.adgroup;
        data.creative = attribution.creative;
        data.click_label = attribution.clickLabel;
        data.ad_id = attribution.adid;
        data.cost_type = attribution.costType;
        data.cost_amount = attribution.costAmount;
        data.cost_currency = attribution.costCurrency;
        // Saved before reporting, so the next initAdjust finds the cache and reports it without
        // polling.
        SPUtils.setAdjustData(FastJsonUtils.toJson(data));
        AdReporter.reportAdjustData(data);
    }
}
