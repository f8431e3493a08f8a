/*
 * Holds one purchase request: the product's identity and type, prices in several forms, quantity,
 * extension and notify strings, and three private values reached through getters and setters. Most
 * String fields start empty, so they are not null unless assigned.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

public class PayData implements Serializable {

    //商品类型
    public String product_type = "";
    //商品id
    public String product_id = "";
    /**
     * 谷歌商品购买依赖的参数orderType
     * 参考：
     * inapp表示商品
     * subs表示订阅
     */
    public String orderType = "";
    public String product_name = "";



    public String orderNum = "";

    public double getAmountDouble() {
        return amountDouble;
    }

    public void setAmountDouble(double amountDouble) {
        this.amountDouble = amountDouble;
    }

    /**
     * amountDouble is a primitive double that defaults to 0.0 and is kept apart from the boxed
     * amount, which stays null until set.
     */
    private double amountDouble;
    //现价
    public Double amount;
    //原价
    public String original_amount;
    //美金
    public Double amount_usd;
    public String amount_unit = "";
    //商品数量
    public int product_num;
    //扩展参数
    public String ext= "";
    //支付成功请求地址
    public String notify_url= "";
    public String site_uid= "";

    /**
     * sdkOrderId and payType are private with accessors, unlike the public fields around them.
     */
    private String sdkOrderId = "";
    private String payType = "";
    public String basePlanId = "";

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

}
