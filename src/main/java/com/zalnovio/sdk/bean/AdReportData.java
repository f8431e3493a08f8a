/*
 * Carries one ad event report. token is private behind a getter and setter, while the other fields
 * are public; token, action_type and ad_data start as empty strings rather than null.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

public class AdReportData implements Serializable {

    private String token = "";


    public int status;
    public String ad_type;
    //广告平台
    public String ad_platform;
    public String ad_id;
    public String advertiser;
    public String ad_place;
    //广告激活时的游戏进度
    public int game_level;
    public String role_id;
    public String server_id;
    /**
     * The default is -1, so a report whose ad_time was never set carries -1 rather than 0.
     */
    public int ad_time = -1;
    /**
     * 激活行为
     */
    public String action_type = "";


    /**
     * revenue is a boxed Double, so it stays null when unset instead of reading as 0.0.
     */
    public Double revenue;
    public String ad_data = "";


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
