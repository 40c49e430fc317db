/*
 * Public list of Items, each with an id, avatar, name, desription text and collect flag.
 */
package com.calrodex.stock.bean;

import java.util.List;

/**
 * 话题推荐列表
 * 
 */
public class RecommendFollow {

	public class Item {
		public int id;
		public String avatar;
		public String name;
		public String desription;
		public boolean isCollect;
	}

	public List<Item> lists;

}
