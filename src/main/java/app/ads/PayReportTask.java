/*
 * Builds and sends one signed pay-report request. It adds app_id, type pay, os and the saved token
 * to the base params. It signs them with MD5 of the key-sorted parameter string followed by
 * APP_KEY. The request goes through ApiClient, and PayReportHandler passes the result on to
 * PayReportCallback.
 */
package app.ads;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import app.request.ApiClient;
import app.request.PayReportHandler;
import app.rx.RxSchedulers;

public final class PayReportTask implements Runnable {

    @Override
    public final void run() {
        LogTool.d("payReportEvent");

        PayReportCallback listener = new PayReportCallback();
        HashMap<String, Object> requestParams = HttpUtil.getBaseParamsMap();
        requestParams.put("app_id", Constants.APP_ID);
        requestParams.put("type", "pay");
        requestParams.put("os", "android");

        // With no saved token, nothing is sent and the callback is never reached.
        if (Kits.Empty.check(SPUtils.getToken())) return;

        requestParams.put("token", SPUtils.getToken());
        Map<String, Object> sortedParams = Kits.sortMapByKey(requestParams);
        String paramStr = HttpUtil.getParamStr(sortedParams);
        String sign = MD5Util.md5Encode(paramStr + Constants.APP_KEY);
        // sign is added after the string is built, so it is not part of its own hash.
        requestParams.put("sign", sign);

        ApiClient.getPrimaryService().payReport(requestParams)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new PayReportHandler(listener));
    }
}
