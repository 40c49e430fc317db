/*
 * Holds a viewpoint's details and builds them from a JSONObject through parse.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观点详情
 */
public class ViewPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public String url;
	public boolean collect;
	public String title;
	public List<StockInfo> stocks;
	public long date;
	
	/**
	 * Missing keys give defaults: 0 for id and date, an empty string for title and url, and false
	 * for collect.
	 */
	public static ViewPoint parse(JSONObject object) {
		ViewPoint bean = new ViewPoint();
		bean.id = object.optInt("id");
		bean.title = object.optString("title");
		bean.date = object.optLong("date");
		bean.url = object.optString("url");
		bean.collect = object.optBoolean("collect");
		JSONArray array = object.optJSONArray("stock");
		// stocks stays null when stock is absent or empty; an element that is not an object throws
		// JSONException, is printed and skipped, so three elements with one bad yield two stocks.
		if(array != null && array.length() > 0){
			List<StockInfo> stocks = new ArrayList<StockInfo>();
			for (int i = 0; i < array.length(); i++) {
				try {
					stocks.add(StockInfo.parse(array.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			bean.stocks = stocks;
		}
		return bean;
	}
}
