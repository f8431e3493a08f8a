/*
 * Groups a server id, a role id and a role level. The ids default to empty strings and role_level
 * defaults to 0.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

public class PayExtData implements Serializable {


    public String server_id = "";
    public String role_id = "";
    public int role_level;

}
