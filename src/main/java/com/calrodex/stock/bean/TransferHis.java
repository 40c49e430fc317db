/*
 * A page of transfer actions, each with entrust and transfer names, entrust time, status and
 * amount, plus a next_position_str string.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class TransferHis implements Serializable{

	public class Action implements Serializable {

		public String entrust_name;
		public String trans_name;
		public long entrust_time;
		public String entrust_status;
		public double occur_balance;
	}

	public List<Action> lists;
	public String next_position_str;
}
