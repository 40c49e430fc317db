/*
 * Lists industries, each with an id, name, percent change and a nested topStock giving one stock's
 * code and name.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class IndustriesList implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<Item> lists;

	public class Item implements Serializable {
		private static final long serialVersionUID = 1L;
		public TopStock topStock;
		public String name;
		public int id;
		public double updownRate; // 涨跌百分比
		
		/**
		 * Inner to Item, so a TopStock instance is tied to the Item that encloses it.
		 */
		public class TopStock implements Serializable {
			private static final long serialVersionUID = 1L;
			public String code;
			public String name;
		}
	}

}
