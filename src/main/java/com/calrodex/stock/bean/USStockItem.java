/*
 * One quote row: code, name, current price, change and change rate, a title name, a board type and
 * trading status.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * 美股Item
 */
public class USStockItem implements Serializable {

	public String code;
	public String name;
	public double nowPrice;
	public double updown;
	public double updownRate;
	public String title_name;
	public String type;//分布板块: chinaWillTrend:中概类个股走势,chinaEncoratItem:中概龙头,chinaLeaderItem:中概领涨,chinaLoserItem:中概领跌
    public int stock_status;//0正常交易；1休市
}
