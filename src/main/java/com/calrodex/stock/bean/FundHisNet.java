/*
 * Holds a fund's historical net values as a list of dated items, where day_yield is numeric but
 * both net values are kept as strings.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class FundHisNet implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<Item> lists;

	public class Item implements Serializable {
		private static final long serialVersionUID = 1L;
		public String date;		//基金历史净值
		public double day_yield;
		public String per_net;
		public String total_net;
	}
}
