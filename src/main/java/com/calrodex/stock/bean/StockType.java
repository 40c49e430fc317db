/*
 * Three int codes, 0 to 2, that tell kinds of stock apart.
 */
package com.calrodex.stock.bean;

public class StockType {

	public static final int TYPE_STOCK_A = 0;

	public static final int TYPE_STOCK_US = 1;
	
	public static final int TYPE_STOCK_FUND = 2;
	
}
