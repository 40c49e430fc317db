/*
 * Holds a fund's historical income as a list of dated items whose per-unit income and yearly yield
 * are both kept as strings.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class FundHisYield implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<Item> lists;

	public class Item implements Serializable {
		private static final long serialVersionUID = 1L;
		public String date;	//基金历史收益
		public String per_income;
		public String year_yield;
	}
}
