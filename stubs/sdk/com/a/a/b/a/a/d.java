// Stand-in for the JSON model's object node (not served), backed by a fastjson JSONObject.
package com.a.a.b.a.a;

import com.alibaba.fastjson.JSONObject;

public class d {

    private final JSONObject map;

    public d(JSONObject map) {
        this.map = map;
    }

    /** String member, or null when the key is absent. */
    public l b(String key) {
        Object value = map.get(key);
        return value == null ? null : new l(value.toString());
    }

    /** Number member, or null when the key is absent. */
    public f c(String key) {
        Object value = map.get(key);
        return value == null ? null : new f((Number) value);
    }

    /** Array member, or null when the key is absent. */
    public a_2 d(String key) {
        Object value = map.get(key);
        return value == null ? null : new a_2((com.alibaba.fastjson.JSONArray) value);
    }
}
