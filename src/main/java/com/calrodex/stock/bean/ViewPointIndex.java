/*
 * One viewpoint with id, title, collect flag, date, url, and a stock with code, name and star.
 */
package com.calrodex.stock.bean;

public class ViewPointIndex {
	
	public int id;
	public String title;
	public boolean collect;
	public long date;
	public Stock stock;
	public String url;
	
	public class Stock {
		
		public String code;
		public String name;
		public int star;
		
	}
	
}
