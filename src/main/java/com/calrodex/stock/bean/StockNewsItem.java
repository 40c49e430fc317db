/*
 * Turns a JSON response's "lists" array into StockNewsItem objects, each holding a title, source,
 * URL and date. It returns null for malformed JSON and for a missing or empty array; otherwise it
 * returns one item per array element, in array order.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockNewsItem implements Serializable {

    private static final long serialVersionUID = 1L;
    public String title;
    public String source;
    public String url;
    public long date;

    public static List<StockNewsItem> parse(String content) {
        List<StockNewsItem> list = new ArrayList<StockNewsItem>();
        try {
            JSONObject js = new JSONObject(content);
            JSONArray jsResult = js.optJSONArray("lists");
            // An empty array returns null here, not an empty list.
            if (jsResult == null || jsResult.length() < 1) {
                return null;
            }

            for (int i = 0; i < jsResult.length(); i++) {
                StockNewsItem item = new StockNewsItem();
                // Element i is looked up again for each field. A missing key falls back to 0 for
                // date and to optString's default text for the other fields.
                item.date = jsResult.optJSONObject(i).optLong("date");
                item.title = jsResult.optJSONObject(i).optString("title");
                item.source = jsResult.optJSONObject(i).optString("source");
                item.url = jsResult.optJSONObject(i).optString("url");
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

}
