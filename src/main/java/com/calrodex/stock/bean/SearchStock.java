/*
 * A stock search hit built from one JSON object; getType always returns TYPE_STOCK.
 */
package com.calrodex.stock.bean;

import org.json.JSONObject;

/**
 * 股票搜索
 */
public class SearchStock extends SearchResultEntity {
    private static final long serialVersionUID = 1L;

    public String code;
    public String name;
    public int recommend;
    public boolean collect;

    /**
     * jo must not be null. The opt getters fall back to default values (0 and false for the
     * numeric and boolean fields) when a key is missing, so this method never throws
     * JSONException.
     */
    public static SearchStock parse(JSONObject jo) {
        SearchStock s = new SearchStock();
        s.code = jo.optString("code");
        s.name = jo.optString("name");
        s.recommend = jo.optInt("recommend");
        s.collect = jo.optBoolean("collect");
        return s;
    }

    @Override
    public int getType() {
        return TYPE_STOCK;
    }
}
