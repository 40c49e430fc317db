/*
 * Holds a list of per-stock trade records, each with code, name, start and end times, yield and
 * yield rate, and financing and operation ids.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class TradeHistory implements Serializable {

	private static final long serialVersionUID = 1L;


	public List<Item> lists;

	public class Item implements Serializable {

		private static final long serialVersionUID = 1L;

		public String code;
		public long end;
		public String name;
		public long start;
		public double yield;
		public double yieldRate;
		public int financing_id;
		public int operationId;
	}

}
