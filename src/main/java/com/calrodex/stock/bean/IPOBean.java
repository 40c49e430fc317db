package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared. IPOListBase and MarketList items extend this class, so field
 * changes here alter their serialized form too.
 */
public class IPOBean implements Serializable {
	public String name;
	public String stock_code;
	public String apply_code;
	public double ipo_price; //发行价
	public double base_prc; //基准价
	public long apply_date;	//申购日
	public long ipo_date;	//发上市日
	public int market;	//1 沪， 2 深
	public double prize_ratio; //中签率
	public int max_apply_volume; //最大申购量
	public double earning_ratio; //市盈率
	public int data_type; //1 IPO, 2 增发
}
