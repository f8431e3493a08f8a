/*
 * ApiResponse subclass whose data is a list of friends. Each friend has nickname, account, avatar
 * and role name strings, plus int stage and power values.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import api.ApiResponse;

/**
 * @Description: facebook好友列表
 */
public class FacebookFriendsBean extends ApiResponse {

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String nick_name;
        public String account;
        public String avatar;
        public String role_name;
        public int stage;
        public int power;
    }

}
