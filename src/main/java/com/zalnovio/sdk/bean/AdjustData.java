/*
 * Holds attribution fields for one install. adid and idfa start as empty strings, while the other
 * String fields and cost_amount start null.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

public class AdjustData implements Serializable {
    public String tracker_token;
    public String tracker_name;
    public String network;
    public String click_label;
    public String adid = "";
    public String idfa = "";
    public String campaign;
    public String creative;
    public String ad_group;
    public String ad_id;
    public String cost_type;
    /**
     * cost_amount is a boxed Double, so an absent cost stays null rather than 0.0.
     */
    public Double cost_amount;
    public String cost_currency;
    public String package_name;
}
