/*
 * Parses the day's recommendation JSON into a date string and a list of RecommendItem. The nested
 * Item and Stock classes each fill themselves from JSON through a setter that builds a fresh
 * object and keeps it in a private field read back by a getter.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 用来存放首页，当日推荐的数据
 * 
 */
public class Recommend implements Serializable {

	private static final long serialVersionUID = 1L;

	public String date;
	public List<RecommendItem> list;

	/**
	 * 解析当日推荐数据
	 * 
	 * @param jsonobj
	 * @return
	 */
	public static Recommend parse(JSONObject jsonobj) {
		Recommend recommend = new Recommend();
		recommend.date = jsonobj.optString("date");
		JSONArray array = jsonobj.optJSONArray("lists");
		// A missing or empty lists array makes parse return null instead of an empty Recommend; a
		// null jsonobj already throws NullPointerException at the optString call.
		if (array != null && array.length() > 0) {
			List<RecommendItem> list = new ArrayList<RecommendItem>();
			for (int i = 0; i < array.length(); i++) {
				try {
					list.add(RecommendItem.parse(array.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			recommend.list = list;
		} else {
			recommend = null;
		}
		return recommend;
	}

	public class Item implements Serializable {

		private static final long serialVersionUID = 1L;
		public int id;
		public String title;
		public boolean collect;
		public Map<String, String> author;
		public int ranking;
		public List<Stock> stock;
		public String url;
		public boolean finish;
		public long date;

		private Item item;

		public Item getItem() {
			return item;
		}

		/**
		 * Fills id, title, collect, author, ranking and stock on a new Item stored in item, not on
		 * this one; a missing author or stock key leaves a null that throws NullPointerException.
		 */
		public void setItem(JSONObject jsonObject) {
			Item item = new Item();
			item.id = jsonObject.optInt("id");
			item.title = jsonObject.optString("title");
			item.collect = jsonObject.optBoolean("collect");

			JSONObject jsonauthor = jsonObject.optJSONObject("author");
			// Only the name and origin keys are copied.
			Map<String, String> autormap = new HashMap<String, String>();
			autormap.put("name", jsonauthor.optString("name"));
			autormap.put("origin", jsonauthor.optString("origin"));
			item.author = autormap;
			item.ranking = jsonObject.optInt("ranking");
			JSONArray jsonarr = jsonObject.optJSONArray("stock");
			List<Stock> list = new ArrayList<Stock>();
			Stock stock = null;
			for (int i = 0; i < jsonarr.length(); i++) {
				stock = new Stock();
				stock.setStock(jsonarr.optJSONObject(i));
				list.add(stock);
			}
			item.stock = list;
			this.item = item;
		}

		public class Stock implements Serializable {

			private static final long serialVersionUID = 1L;

			public String name, code;

			public double income;

			public Stock getStock() {
				return stock;
			}

			public void setStock(JSONObject jsonObject) {
				Stock stock = new Stock();
				stock.code = jsonObject.optString("code");
				stock.name = jsonObject.optString("name");
				// optDouble yields NaN when income is missing.
				stock.income = jsonObject.optDouble("income");
				this.stock = stock;
			}

			private Stock stock;
		}

	}
}
