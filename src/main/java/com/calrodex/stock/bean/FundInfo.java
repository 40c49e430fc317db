package com.calrodex.stock.bean;

/**
 * Unlike the Fund* response beans, this class does not implement Serializable, so
 * ObjectOutputStream throws NotSerializableException for it.
 */
public class FundInfo {
	public int comment_count;	
	public double net_worth;
	public double total_net;
	public double discount;
	
	public boolean collect;
	public int status;
	public long statusTime;

	public int market; //1:沪  2:深
	public double nowPrice;
	public double open; //开盘
	public double high; //最高
	public double low;  //最低
	public double close; //收盘
	public long volume; //成交量
	public double updown; //涨跌
	public double updownRate; //涨跌幅
}
