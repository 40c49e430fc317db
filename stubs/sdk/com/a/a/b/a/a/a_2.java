// Stand-in for the JSON model's array node (not served), backed by a fastjson JSONArray.
package com.a.a.b.a.a;

import com.alibaba.fastjson.JSONArray;

public class a_2 {

    private final JSONArray array;

    public a_2(JSONArray array) {
        this.array = array;
    }

    public int size() {
        return array.size();
    }

    public Object b(int index) {
        return j.wrap(array.get(index));
    }
}
