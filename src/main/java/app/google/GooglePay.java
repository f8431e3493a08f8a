/*
 * Runs a Google Play purchase in steps. pay signs and posts the order, connects the billing
 * client, looks up the product and launches the billing flow. The purchases listener then posts
 * each purchase to the server, consumes it once the server accepts, and tells AwInSDK.payListener.
 * payData and billingClient are shared static state, so purchases are always matched to the data
 * of the latest pay call. Every failure goes through onFail, which records the failed event and
 * calls the listener.
 */
package app.google;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.bean.PayResultBean;
import com.zalnovio.sdk.callback.InquireListener;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import api.ApiResponse;
import app.ads.LocalEventRecorder;
import app.ads.PayReportTask;
import app.request.ApiClient;
import app.rx.RxSchedulers;
import base.BaseSubscriber;
import io.reactivex.Flowable;
import net.ApiException;

/**
 * Google Play pay: the SDK order (order/unified), the billing flow, the server notice
 * (callback/google), then AwInSDK.payListener and the pay report.
 */
public final class GooglePay {
    /**
     * Created on the first connect with the SDK activity and reused after that; its purchases
     * listener is onPurchasesUpdated.
     */
    private static BillingClient billingClient;
    /**
     * The order being paid. onPurchasesUpdated reads it, so a new pay call replaces it.
     */
    private static PayData payData;

    public static void pay(Activity activity, PayData data) {
        payData = data;
        LocalEventRecorder.recordLocalEvent(Constants.EventKey.APP_PAY_START);
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        params.put("token", SPUtils.getToken());
        params.put("product_id", data.product_id);
        params.put("product_name", data.product_name);
        params.put("order_type", data.orderType);
        params.put("amount", data.amount);
        params.put("amount_unit", data.amount_unit);
        params.put("amount_usd", data.amount_usd);
        params.put("order_num", data.orderNum);
        params.put("notify_url", data.notify_url);
        params.put("site_uid", data.site_uid);
        params.put("ext", data.ext);
        params.put("pay_no", PayNoConfig.googlePayNo + "");
        ProgressDialogUtil.getInstance().show();
        request(ApiClient.getSecondaryService().getPayResult(sign(params)), new BaseSubscriber<PayResultBean>() {
            @Override
            public void onNext(PayResultBean bean) {
                // The server's ORDER_NO becomes the SDK order id. It is given to the billing flow
                // as the account id and later sent back in the server notice.
                data.setSdkOrderId(bean.data.ORDER_NO);
                data.setPayType(Constants.PayType.PAY_GOOGLE);
                connect(() -> querySku(data.product_id, skuList -> {
                    ProgressDialogUtil.getInstance().close();
                    // An unknown product id yields an empty list, which ends the payment as a
                    // failure instead of launching the flow.
                    if (skuList.isEmpty()) {
                        onFail(data, "product not found: " + data.product_id);
                        return;
                    }
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuList.get(0)).setObfuscatedAccountId(data.getSdkOrderId()).build();
                    billingClient.launchBillingFlow(activity, flowParams);
                }));
            }

            @Override
            public void onError(ApiException e) {
                handleError(e, false);
                onFail(data, e.getMessage());
            }
        });
    }

    /**
     * The store's local prices for the given products, as one JSON array; unknown ids are left out.
     */
    public static void queryLocalPrice(List<String> productIds, InquireListener listener) {
        connect(() -> querySku(productIds, skuList -> {
            // LinkedHashMap keeps the keys of each JSON object in the order they are put.
            List<Map<String, Object>> prices = new ArrayList<>();
            for (SkuDetails sku : skuList) {
                Map<String, Object> price = new LinkedHashMap<>();
                price.put("productId", sku.getSku());
                price.put("price", sku.getPrice());
                price.put("priceAmountMicros", sku.getPriceAmountMicros());
                price.put("priceCurrencyCode", sku.getPriceCurrencyCode());
                prices.add(price);
            }
            listener.localPriceResult(FastJsonUtils.toJson(prices));
        }));
    }

    private static void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        PayData data = payData;
        // A user cancel is kept apart from failures: it reaches onPayCancel with the game's order
        // number and no SDK order id.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            LocalEventRecorder.recordLocalEvent(Constants.EventKey.APP_PAY_CANCEL);
            if (AwInSDK.payListener != null) {
                AwInSDK.payListener.onPayCancel(data.orderNum);
            }
        } else if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || Kits.Empty.check(purchases)) {
            onFail(data, result.getDebugMessage());
        } else {
            // Each purchase gets its own server notice, all under the same SDK order id.
            for (Purchase purchase : purchases) {
                notifyServer(data, purchase);
            }
        }
    }

    private static void notifyServer(PayData data, Purchase purchase) {
        // The server receives both the purchase token and the raw purchase JSON, signed the same
        // way as the order request.
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        params.put("token", SPUtils.getToken());
        params.put("order_no", data.getSdkOrderId());
        params.put("purchase_token", purchase.getPurchaseToken());
        params.put("purchase_data", purchase.getOriginalJson());
        ProgressDialogUtil.getInstance().show();
        request(ApiClient.getSecondaryService().googlePayNotifyServer(sign(params)), new BaseSubscriber<ApiResponse>() {
            @Override
            public void onNext(ApiResponse response) {
                ProgressDialogUtil.getInstance().close();
                // The purchase is consumed only after the server accepts it, so a purchase whose
                // notice fails stays unconsumed. The consume result is only logged.
                billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        (result, token) -> LogTool.d("consume " + token + ": " + result.getResponseCode()));
                LocalEventRecorder.recordLocalEvent(Constants.EventKey.APP_PAY_SUCCESS);
                if (AwInSDK.payListener != null) {
                    AwInSDK.payListener.onPaySuccess(data.orderNum, data.getSdkOrderId(), data.getPayType());
                }
                // Success ends with a pay report, sent after the listener has been told.
                new PayReportTask().run();
            }

            @Override
            public void onError(ApiException e) {
                handleError(e, false);
                onFail(data, e.getMessage());
            }
        });
    }

    private static void onFail(PayData data, String msg) {
        LocalEventRecorder.recordLocalEvent(Constants.EventKey.APP_PAY_FAILED);
        if (AwInSDK.payListener != null) {
            AwInSDK.payListener.onPayFail(data.orderNum, data.getSdkOrderId(), data.getPayType(), msg);
        }
    }

    private static void connect(Runnable onReady) {
        // The client is built once with pending purchases enabled, and later calls reuse it.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(AwInSDK.mActivity)
                    .setListener(GooglePay::onPurchasesUpdated).enablePendingPurchases().build();
        }
        // When the client is already connected, the step runs at once instead of reconnecting.
        if (billingClient.isReady()) {
            onReady.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // onReady runs as soon as setup finishes, whatever its response code.
                onReady.run();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged. The next connect call sees isReady false and starts
                // the connection again.
                LogTool.e("billing service disconnected");
            }
        });
    }

    private static void querySku(String productId, SkuListener listener) {
        List<String> ids = new ArrayList<>();
        ids.add(productId);
        querySku(ids, listener);
    }

    private static void querySku(List<String> productIds, SkuListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(productIds).setType(BillingClient.SkuType.INAPP).build();
        // The listener gets only the list. The INAPP type limits the query to one-time products.
        billingClient.querySkuDetailsAsync(params, (result, skuList) -> listener.onSkus(skuList));
    }

    private static HashMap<String, Object> sign(HashMap<String, Object> params) {
        // The sign is the MD5 of the key-sorted parameter string with APP_KEY appended. It is
        // computed after every other parameter is in, so a parameter added later would not be
        // covered.
        params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
        return params;
    }

    private static <T extends ApiResponse> void request(Flowable<T> flowable, BaseSubscriber<T> subscriber) {
        // applySchedulers already fails non-zero codes, so the handleResult step sees only
        // successful replies.
        flowable.compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribe(subscriber);
    }

    private interface SkuListener {
        void onSkus(List<SkuDetails> skuList);
    }
}
