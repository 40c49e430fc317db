/*
 * Holds IPO match records, all fields strings, with a next_position_str value beside the list that
 * matches the position_str each record carries.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class IPOMatchBean implements Serializable {
	public List<MatchBean> lists;
	public String next_position_str;

	public class MatchBean implements Serializable {
		public String occur_amount;
		public String remark;
		public String exchange_type;
		public String date;
		public String position_str;
		public String stock_name;
		public String stock_type;
		public String init_date;
		public String stock_code;
	}
}
