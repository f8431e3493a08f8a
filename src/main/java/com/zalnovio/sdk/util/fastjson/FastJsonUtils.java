/*
 * Wraps fastjson's static JSON calls so no parse or write failure reaches the caller. Each failure
 * is logged through LogTool.e, which prints even when debug logging is off.
 */
package com.zalnovio.sdk.util.fastjson;

import com.alibaba.fastjson.JSON;
import com.zalnovio.sdk.util.LogTool;

import java.util.List;
import java.util.Map;

/**
 * JSON through fastjson. Parsing gives null on bad text; toJson falls back to toString for
 * objects fastjson cannot write.
 */
public class FastJsonUtils {

    public static String toJson(Object obj) {
        try {
            return JSON.toJSONString(obj);
        } catch (Throwable t) {
            LogTool.e(t);
            return String.valueOf(obj);
        }
    }

    public static <T> T toObj(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogTool.e(e);
            return null;
        }
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            LogTool.e(e);
            return null;
        }
    }

    public static Map<String, Object> toMap(String json) {
        try {
            // fastjson's JSONObject implements Map<String, Object>, so nested objects come back as
            // JSONObject values.
            return JSON.parseObject(json);
        } catch (Exception e) {
            LogTool.e(e);
            return null;
        }
    }
}
