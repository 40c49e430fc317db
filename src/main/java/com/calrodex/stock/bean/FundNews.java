/*
 * Holds a list of fund news items, each with a title, source, link and a date stored as a long
 * rather than a formatted string.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class FundNews implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<Item> lists;

	public class Item implements Serializable {
		private static final long serialVersionUID = 1L;
		public long date;
		public String title;
		public String source; //来源
		public String url;
	}
}
