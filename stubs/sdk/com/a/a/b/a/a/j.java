// Stand-in for the JSON model's document node (not served): a() gives the top-level value.
package com.a.a.b.a.a;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class j {

    private final Object value;

    public j(Object value) {
        this.value = value;
    }

    public Object a() {
        return value;
    }

    /** Wraps a fastjson value in the model's node type: object d, array a_2, string l, number f. */
    public static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new d((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return new a_2((JSONArray) value);
        } else if (value instanceof String) {
            return new l((String) value);
        } else if (value instanceof Number) {
            return new f((Number) value);
        }
        return value;
    }
}
