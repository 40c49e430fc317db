/*
 * Summarizes trading in one stock for one member: average sell and cost prices, money and volume
 * totals bought and sold, yields, first and last trade dates, and the list of Trade records.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class TradeHistoryDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	public double avgSellPrice;
	public double avgCostPrice;
	public double nowPrice;
	public double totalBuy;
	public double totalSell;

	public int totalBuyVolume;
	public int totalSelVolume;
	public int keep;
	public int totalVolume;
	
	/**
	 * 涨幅
	 */
	public double updownRate;
	public double totalYield;//总收益
	/**
	 * 区间收益率
	 */
	public double totalYieldRate;
	/**
	 * 总分红送股
	 */
	public double totalGiveMoney;
	
	public long firstBuy;
	public long lastSell;
	public long firstSell;
	
	public Stock stock;
	public Member member;
	
	/**
	 * Refers to the package-level Trade class; no nested Trade in this class shadows it.
	 */
	public List<Trade> lists;
	
	public class Stock implements Serializable{
		public String code;
		public String name;
	}
	
	public class Member implements Serializable{
		public String avatar;
		public int collect;
		public int id;
		public int interest;
		public String name;
		public String type;
		/**
		 * Preset to 0.18 when a Member is constructed, so it keeps that value until overwritten.
		 */
		public double avgWeekYieldRate = 0.18;
		public int ctTime;
		public String fans;
		public String mobile;
		public String vip_type;
		public String vip_level;
		public String vip_intro;
	}
	
}
