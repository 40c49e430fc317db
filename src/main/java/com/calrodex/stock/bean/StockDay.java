/*
 * Plain per-day candle with float prices; closePre and updown start at zero and isFirst starts at
 * false.
 */
package com.calrodex.stock.bean;

public class StockDay {

	public float open;
	public float close;
	public float low;
	public float high;
	public float closePre = 0f;
	public float updown = 0f;
	public boolean isUp;
	public boolean isFirst = false;
}
