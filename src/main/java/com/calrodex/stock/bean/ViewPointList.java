/*
 * Viewpoints grouped by date: each ViewPointItem has a date and items that pair an analyst profile
 * with one viewpoint naming a single stock.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class ViewPointList implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Resolves to the simple class name, ViewPointList.
	 */
	public static final String CACHE_KEY = ViewPointList.class.getSimpleName();
	
	public List<ViewPointItem> lists;
	
	/**
	 * Inner, not static: every nested instance holds its enclosing object, and serializing any one
	 * also writes the whole outer chain.
	 */
	public class ViewPointItem implements Serializable{
		
		private static final long serialVersionUID = 1L;
		public long date;
		public List<Item> lists;
		
		public class Item implements Serializable{
			
			private static final long serialVersionUID = 1L;
			
			public Analyst analyst;
			public ViewPoint viewpoint;
			
			public class Analyst implements Serializable{
				
				private static final long serialVersionUID = 1L;
				
				public int id;
				public String name;
				public String avatar;
				public int total;
				public double avgWeekYieldRate;
				public int fans;
				public String origin;
				public String summary;
				public int recommend;
			}
			
			/**
			 * Shadows the package-level ViewPoint class inside Item, so the viewpoint field above
			 * is of this nested type, not the one with parse.
			 */
			public class ViewPoint implements Serializable {
				
				private static final long serialVersionUID = 1L;
				
				public int id;
				public String title;
				public long date;
				public String url;
				public boolean collect;
				public Stock stock;
				
				public class Stock implements Serializable{
					private static final long serialVersionUID = 1L;
					public String code;
					public String name;
				}
			}
		}
		
	}
	
}
