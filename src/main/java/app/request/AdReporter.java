/*
 * Sends reports to the SDK backend: ad and Adjust data, the push token, email verification codes,
 * and the queued local events. Most reports go through send, which runs the call off the main
 * thread and only logs an API error. Events need eventUrl from init before sendEvents posts
 * anything. Each batch is moved under a fresh key first and handed to PendingEventCallback with
 * that key.
 */
package app.request;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.bean.AdjustData;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.HashMap;
import java.util.List;

import api.ApiResponse;
import app.ads.LoginController;
import app.rx.RxSchedulers;
import base.BaseSubscriber;
import io.reactivex.Flowable;
import net.ApiException;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Reports to the SDK backend. Background reports only log their failures.
 */
public final class AdReporter {

    public static void reportAd(AdReportData data) {
        // The ad report goes out as a JSON body with the token inside, not as signed form
        // parameters.
        data.setToken(SPUtils.getToken());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), FastJsonUtils.toJson(data));
        send(ApiClient.getFallbackService().adReport(body));
    }

    public static void reportAdjustData(AdjustData data) {
        HashMap<String, Object> map = HttpUtil.getBaseParamsMap();
        // A JSON round trip turns the bean into a map, so its fields join the base parameters
        // before signing.
        map.putAll(FastJsonUtils.toMap(FastJsonUtils.toJson(data)));
        send(ApiClient.getFallbackService().adjustDataReport(sign(map)));
    }

    public static void reportPushToken(String fcmToken) {
        HashMap<String, Object> map = HttpUtil.getBaseParamsMap();
        map.put("token", SPUtils.getToken());
        map.put("firebase_token", fcmToken);
        send(ApiClient.getPrimaryService().pushNotification(sign(map)));
    }

    public static void sendVerifyCode(String email, BaseSubscriber<ApiResponse> subscriber) {
        // Unlike the background reports, this hands both the reply and any error to the caller's
        // subscriber.
        ProgressDialogUtil.getInstance().show();
        HashMap<String, Object> map = HttpUtil.getBaseParamsMap();
        map.put("token", SPUtils.getToken());
        map.put("email", email);
        ApiClient.getPrimaryService().sendEmailVerifyCode(sign(map))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(subscriber);
    }

    /**
     * Switches account: logs out and opens the login of that type.
     */
    public static void switchAccount(int logoutType) {
        LoginController.logOut(logoutType, true);
    }

    /** The config's domain.EVENT_URL, where the queued events go; null until a config names it. */
    public static String eventUrl;

    public static void init(SdkConfigBean.DataBean config) {
        // A config without a domain keeps the previous URL, and sendEvents still runs with it.
        if (config.domain != null) {
            eventUrl = config.domain.EVENT_URL;
        }
        sendEvents();
    }

    public static void reportConfig() {
        sendEvents();
    }

    /**
     * Posts the queued events (SPUtils.saveEventData) to eventUrl under a key of their own;
     * nothing goes out while the queue is empty or no URL is known.
     */
    private static void sendEvents() {
        if (Kits.Empty.check(eventUrl)) return;
        // The same key goes to moveEventData and to PendingEventCallback, tying the posted batch
        // to its callback. nanoTime keeps the keys of separate batches apart.
        String key = "aw_sdk_sp_event_data_" + System.nanoTime();
        List<EventData.EventsBean> events = SPUtils.moveEventData(key);
        // With an empty queue, nothing is sent and the key is never used.
        if (events.isEmpty()) return;
        EventData data = new EventData();
        // The device id is the IMEI when one is set, and otherwise the OAID.
        data.device_id = Kits.Empty.check(Constants.IMEI) ? Constants.OAID : Constants.IMEI;
        data.events = events;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), FastJsonUtils.toJson(data));
        ApiClient.getDefaultService().eventReport(eventUrl, body)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new PendingEventCallback(key));
    }

    private static HashMap<String, Object> sign(HashMap<String, Object> map) {
        // Uses the same signing rule as the pay requests: the MD5 of the key-sorted parameter
        // string followed by APP_KEY.
        map.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(map)) + Constants.APP_KEY));
        return map;
    }

    private static <T extends ApiResponse> void send(Flowable<T> request) {
        // Success needs no action. API errors are logged once and not retried.
        request.compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new BaseSubscriber<T>() {
                    @Override
                    public void onNext(T response) {
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        LogTool.e("report failed: " + e.getMessage());
                    }
                });
    }
}
