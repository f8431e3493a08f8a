/*
 * Payment report callback: PayReportBean data on success or a failure message.
 */
package com.zalnovio.sdk.callback;

import com.zalnovio.sdk.bean.PayReportBean;

public interface PayReportListener {
    void onSuccess(PayReportBean.DataBean data);

    void onFail(String msg);
}
