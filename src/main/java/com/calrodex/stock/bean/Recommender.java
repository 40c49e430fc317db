/*
 * Reads a recommender's JSON into a view-point total, an optional Author and the latest ViewPoint
 * list. A missing "author" object leaves author null. A missing or empty "lists" array discards
 * everything already read and returns null, and so does a JSON syntax error.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recommender implements Serializable {
    private static final long serialVersionUID = 1L;
    public int total; // 总观点数
    public List<ViewPoint> viewpoints; // 最新观点
    public Author author;

    public static Recommender parse(String content) {
        Recommender e = new Recommender();
        try {
            JSONObject js = new JSONObject(content);
            // optInt gives 0 when "total" is absent or not numeric.
            e.total = js.optInt("total");

            JSONObject authorJS = js.optJSONObject("author");
            if (authorJS != null) {
                e.author = Author.parse(authorJS);
            }

            // 最新观点列表
            JSONArray jsResult = js.optJSONArray("lists");
            if (jsResult != null && jsResult.length() > 0) {
                List<ViewPoint> list = new ArrayList<ViewPoint>();
                for (int i = 0; i < jsResult.length(); i++) {
                    // optJSONObject yields null for an element that is not an object, and entries
                    // for which ViewPoint.parse returns null are dropped.
                    final ViewPoint p = ViewPoint.parse(jsResult.optJSONObject(i));
                    if (p != null) {
                        list.add(p);
                    }
                }
                e.viewpoints = list;
            } else {
                // A total and author that were read still end up discarded here, because the whole
                // result becomes null.
                e = null;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            e = null;    // JSON解析错误
        }
        return e;
    }
}
