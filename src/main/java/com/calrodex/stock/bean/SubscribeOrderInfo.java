/*
 * One subscription order's details: order number, state, time, product and promotion names,
 * original, promotion and actual fees, and start and end dates.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class SubscribeOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;
	public int state;
	public int time;
	public String order_no;
	public double actual_fee;
	public String product_name;
	public double prom_fee;
	public String prom_name;
	public double original_fee;
	public String name;
	public String avatar;
	public long start_date;
	public long end_date;
}
