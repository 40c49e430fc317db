/*
 * Turns a JSON response holding a "lists" array into a list of Recommend entries, skipping any
 * entry for which Recommend.parse returns null. A missing "lists" array makes getJSONArray throw,
 * so that case and malformed JSON both return null rather than an empty or partial result.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendList implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Taken from the simple class name, so the key is "RecommendList" and follows the class if it
     * is renamed.
     */
    public static final String CACHE_KEY = RecommendList.class.getSimpleName();
    public List<Recommend> list;


    public static RecommendList parse(String content) {
        RecommendList e = null;
        try {
            e = new RecommendList();
            JSONObject js = new JSONObject(content);
            JSONArray jsResult = js.getJSONArray("lists");

            List<Recommend> list = new ArrayList<Recommend>();
            for (int i = 0; i < jsResult.length(); i++) {
                Recommend p = Recommend.parse(jsResult.getJSONObject(i));
                if (p != null) {
                    list.add(p);
                }
            }
            e.list = list;
        } catch (JSONException e1) {
            e1.printStackTrace();
            e = null;    // JSON解析错误
        }
        return e;
    }
}
