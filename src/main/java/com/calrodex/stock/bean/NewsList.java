/*
 * Serializable list of news Items, each with a title, a long date, a source, an array of stock
 * strings and a url.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class NewsList implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<Item> lists;

	public class Item implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public String title;
		public long date;
		public String source;
		public String[] stock;
		public String url;
	}
}
