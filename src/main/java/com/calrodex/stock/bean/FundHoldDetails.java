/*
 * Holds a fund's stock holdings as a list of items, one per stock, with size, balance and net
 * share all kept as strings; FundBasicInfo embeds it.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class FundHoldDetails implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<Item> lists;

	public class Item implements Serializable {
		private static final long serialVersionUID = 1L;
		public String stock_name;
		public String hold_size;
		public String hold_balance;
		public String net_scale;
	}
}
