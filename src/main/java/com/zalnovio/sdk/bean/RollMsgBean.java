/*
 * Parsed scrolling-message reply: a list of entries, each with an id, account, type such as
 * recharge, and amount.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import api.ApiResponse;

public class RollMsgBean extends ApiResponse {

    public DataBean data;

    public static class DataBean implements Serializable{
        public List<ListBean> list;

        public static class ListBean implements Serializable{
            /**
             * id : 0
             * account : test
             * type : recharge
             * amount : 1000
             */

            public String id;
            public String account;
            public String type;
            /**
             * The amount comes as a string, so callers must parse it before any arithmetic.
             */
            public String amount;
        }
    }
}
