/*
 * Holds two lists of USStockItem, under list and usMarketIndex.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 美股大盘指数
 */
public class USMarkList implements Serializable {

	public ArrayList<USStockItem> list;
	public ArrayList<USStockItem> usMarketIndex;
}
