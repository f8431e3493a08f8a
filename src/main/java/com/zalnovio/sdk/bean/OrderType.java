/*
 * Interface holding the two order type strings, "inapp" and "subs", that PayData.orderType takes.
 */
package com.zalnovio.sdk.bean;

public interface OrderType {
    String INAPP = "inapp";
    String SUBS = "subs";
}
