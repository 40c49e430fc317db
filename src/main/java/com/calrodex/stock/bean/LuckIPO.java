/*
 * Describes one IPO allotment record; every field, including amounts and price, is a string, so
 * numbers need parsing before arithmetic.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class LuckIPO implements Serializable {
	public String date;
	public String ipo_lucky_amount;
	public String exchange_type;
	public String date_clear;
	public String ipo_cancel_amount;
	public String issue_price;
	public String lucky_balance;
	public String position_str;
	public String stock_name;
	public String init_date;
	public String stock_type;
	public String stock_code;
	public String ipo_short_balance;
}
