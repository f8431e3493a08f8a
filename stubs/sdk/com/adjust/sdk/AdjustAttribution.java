/*
 * Stand-in for the Adjust SDK's AdjustAttribution (v4 API, an AAR): the attribution fields as public fields.
 */
package com.adjust.sdk;

public final class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
    public String costType;
    public Double costAmount;
    public String costCurrency;
}
