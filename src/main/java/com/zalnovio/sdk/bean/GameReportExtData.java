/*
 * Names one event and holds a mutable property map, created empty for each instance.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GameReportExtData implements Serializable {
    public String event_name = "";

    public Map<String, Object> event_properties = new HashMap<>();
}
