/*
 * Carries one game-progress report about a role. The identity strings default to empty, while
 * server_name has no default and stays null until set.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

public class GameReportData implements Serializable {

    public String reportType = "";
    /**
     * 角色信息
     */
    public String nickName = "";
    /**
     * 服务器id
     */
    public String serverId = "";
    public String server_name;
    public int level;
    /**
     * 角色id
     */
    public String roleId = "";
    //角色注册时间
    public long regTime;
    //角色等级变化时间  关卡进入的时间
    public long time;
    //角色体力
    public int power;
    //角色关卡
    public int stage;
    /**
     * ext defaults to an empty string rather than null.
     */
    public String ext ="";
}
