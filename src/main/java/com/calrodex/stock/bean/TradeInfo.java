/*
 * A quote snapshot: high, low, now and close prices, a status, and arrays of buy and sell volumes
 * and prices.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class TradeInfo implements Serializable{
	public double highPrice;
	public double lowPrice;
	public double nowPrice;
	public double close;
	public int[] sellVolume;
	public int[] buyVolume;
	public double[] sellPrice;
	public double[] buyPrice;
	public int status;
}
