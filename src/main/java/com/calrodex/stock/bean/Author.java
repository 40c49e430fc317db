package com.calrodex.stock.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class Author implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
    public String origin;
    public String summary;
    public String avatar;
    public int recommend;
    public double highest;// 最大率
    public int ranking;// 排名
    public boolean collect;// 收藏

    /**
     * Builds an Author with opt getters, so missing keys never throw: ints become 0, booleans
     * false, and highest becomes NaN. json itself must not be null.
     */
    public static Author parse(JSONObject json) {
        Author vui = new Author();
        vui.id = json.optInt("id");
        vui.name = json.optString("name");
        vui.origin = json.optString("origin");
        vui.summary = json.optString("summary");
        vui.avatar = json.optString("avatar");
        vui.recommend = json.optInt("recommend");
        vui.highest = json.optDouble("highest");
        vui.ranking = json.optInt("ranking");
        vui.collect = json.optBoolean("collect");
        return vui;
    }
}
