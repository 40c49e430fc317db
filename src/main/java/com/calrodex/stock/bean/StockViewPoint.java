/*
 * Models a list of analyst viewpoints with a more flag; each item pairs an analyst with one
 * viewpoint that names a single stock.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class StockViewPoint implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public boolean more;
	public List<Item> lists;
	
	/**
	 * Being inner, not static, each Item needs an enclosing StockViewPoint, and serializing one
	 * also writes that outer object.
	 */
	public class Item implements Serializable{
		
		private static final long serialVersionUID = 1L;
		
		public Analyst analyst;
		/**
		 * Refers to the nested Item.ViewPoint below, not the package-level ViewPoint class, which
		 * it shadows here.
		 */
		public ViewPoint viewpoint;
		
		public class Analyst implements Serializable {
			private static final long serialVersionUID = 1L;
			public String avatar;
			public int id;
			public String name;
			public double avgWeekYieldRate;
		}
		
		public class ViewPoint implements Serializable {
			private static final long serialVersionUID = 1L;
			public int id;
			public String url;
			public String title;
			public Stock stock;
			public long date;
			public boolean collect;
			public class Stock implements Serializable {
				private static final long serialVersionUID = 1L;
				public String code;
				public String name;
			}
		}
		
	}
	
}
