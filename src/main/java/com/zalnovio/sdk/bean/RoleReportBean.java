/*
 * Role event report with device ids, account, server, role stats and times. Time zone, device
 * clock and version are filled at construction; the caller sets the rest.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.util.Kits;

import java.io.Serializable;
import java.util.TimeZone;

public class RoleReportBean implements Serializable {
    /**
     * Fields given "" here are never null when sent, while appid, channelid, imei, imei2, oaid,
     * openid and server_name stay null until set.
     */
    public String eventtype = "";               //事件类型
    public String appid;               //游戏id
    public String channelid;                   //渠道id
    public String imei;                        //imei
    public String imei2;                       //imei2
    public String oaid;                        //oaid
    public String nickname = "";                    //用户昵称
    public String openid;                      //游戏账号
    public String serverid = "";                    //区服id
    public String roleid = "";                      //角色id
    public String server_name;                 //游戏区服名称
    public int power;                       //战力
    public int level;                       //账号等级
    public int stage;                       //vip等级
    public long posttime;                   //发送时间或游戏启动时间（秒级）
    public long regtime;                    //账号注册时间（秒级）
    public String timezone = TimeZone.getDefault().getID();
    public String phonetime = String.valueOf(System.currentTimeMillis() / 1000);                    //设备当前时间戳
    /**
     * Same format as the other report bodies: host version name plus "&2.1.4".
     */
    public String app_ver = Kits.Package.getVersionName() + "&2.1.4";                    //发送请求时的sdk版本号
    public String ext = "";
    public String sign = "";
}
