/*
 * Parses a JSON string into a list of Author entries taken from its lists array.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 牛人排行榜
 * 
 * 
 */
public class RankingList implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<Author> authors;

	/**
	 * 解析牛人排行榜
	 * 
	 * @param json
	 * @return
	 */
	public static RankingList parse(String json) {
		RankingList rankingList = new RankingList();
		try {
			JSONObject jsonobj = new JSONObject(json);
			// optJSONArray gives null when lists is missing or not an array; the length call then
			// throws NullPointerException, which is caught below so the method returns null.
			JSONArray array = jsonobj.optJSONArray("lists");
			List<Author> authors = new ArrayList<Author>();
			for (int i = 0; i < array.length(); i++) {
				Author author = Author.parse(array.optJSONObject(i));
				// Entries for which Author.parse returns null are skipped.
				if (author != null)
					authors.add(author);
			}
			rankingList.authors = authors;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return null;
		}
		return rankingList;
	}
}
