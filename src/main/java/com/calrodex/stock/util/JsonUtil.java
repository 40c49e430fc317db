/*
 * Turns any object into JSON text with fastjson; toJsonString makes the same call.
 */
package com.calrodex.stock.util;

import com.alibaba.fastjson.JSON;

public class JsonUtil {
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }
}
