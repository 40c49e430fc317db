/*
 * Serializable author record that parse builds from an org.json JSONObject by reading each field
 * with the opt accessors.
 */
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
     * json must be non-null. Missing keys do not throw: ints become 0, strings become empty,
     * collect becomes false and highest becomes NaN, so check highest with Double.isNaN before
     * using it in arithmetic.
     */
    public static Author parse(JSONObject json) {
        Author author = new Author();
        author.id = json.optInt("id");
        author.name = json.optString("name");
        author.origin = json.optString("origin");
        author.summary = json.optString("summary");
        author.avatar = json.optString("avatar");
        author.recommend = json.optInt("recommend");
        author.highest = json.optDouble("highest");
        author.ranking = json.optInt("ranking");
        author.collect = json.optBoolean("collect");
        return author;
    }
}
