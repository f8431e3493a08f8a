package com.zalnovio.sdk.bean;

import java.io.Serializable;

import api.ApiResponse;

public class PayResultBean extends ApiResponse {


    /**
     * data : {"ret":0}
     */


    public DataBean data;

    /**
     * Payment result fields. Most names are upper case, while jump_url stays lower case.
     */
    public static class DataBean implements Serializable {
        /**
         * amount : String 支付金额
         * site_uid : String 订单号
         * item_id : String 商品编号
         * order_no : String 三方订单号
         * amount_rate : String 货币符号
         * item_name : String 商品名
         * amount_unit：String 货币名称
         * app_id：String appId
            amount_usd 支付 US dollar金额 double
         */

        public double AMOUNT_USD;
        public String AMOUNT_UNIT;
        public String AMOUNT_RATE;
        public String APP_ID;
        public String ITEM_NAME;
        public String SITE_UID;
        public String ITEM_ID;
        /**
         * The amount is kept as text, not as a number.
         */
        public String AMOUNT;
        public String ORDER_NO;
        public int RET;
        public int UID;
        public String MSG;
        public String CHANNEL;

        public String jump_url;

    }
}
