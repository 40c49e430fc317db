/*
 * Builds one recommendation from JSON by handing its niuren object to Author.parse and its
 * viewpoint object to ViewPoint.parse.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 首页当日推荐的实体
 * 
 */
public class RecommendItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public Author author;// 牛人信息
	public ViewPoint viewpoint;// 观点实体

	/**
	 * 解析当日推荐
	 * 
	 * @param jsonobj
	 * @return
	 */
	public static RecommendItem parse(JSONObject jsonobj) {
		RecommendItem recommend = new RecommendItem();
		// optJSONObject returns null for a missing key, and that null is passed on as is.
		recommend.author = Author.parse(jsonobj.optJSONObject("niuren"));
		recommend.viewpoint = ViewPoint.parse(jsonobj.optJSONObject("viewpoint"));
		return recommend;
	}
}
