/*
 * Groups five user strings: nickname, server id, role id, user tag and custom JSON. Each defaults
 * to an empty string, so none is null unless a caller assigns null.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

public class AiHelpUserData implements Serializable {
    public String nickName = "";
    public String serverId = "";
    public String roleId = "";
    public String userTag = "";
    public String customJson = "";
}
