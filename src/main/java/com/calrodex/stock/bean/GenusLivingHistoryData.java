/*
 * Holds past live sessions as an ArrayList of inner items, each with room and host ids, start
 * time, end time and date as longs, and an is_today flag.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 历史直播bean
 */
public class GenusLivingHistoryData implements Serializable {
	public ArrayList<ItemZbHistoryData> lists;

	/**
	 * An inner (non-static) class, so each item is bound to an enclosing GenusLivingHistoryData
	 * instance.
	 */
	public class ItemZbHistoryData implements Serializable {
		public String logo_url;
		public int online;
		public int a_id;
		public int h_id;
		public String name;
		public String subject;
		public long start_time;
		public long end_time;
		public int t_id;
		public long date;
		public boolean is_today;
	}
}
