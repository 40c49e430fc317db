/*
 * Holds one day's intraday points under a date; each point carries time, price, volume and average
 * price, and starts with valid set to true.
 */
package com.calrodex.stock.bean;

import java.util.List;

public class KlineFivedays {
	public long date;
	public List<Item> lists;

	public class Item{
		public String time;
		public float nowPrice;
		public float volume;
		public float avgPrice;
		public boolean valid = true;	//是否应该去掉
	}
}
