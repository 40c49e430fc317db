/*
 * One account's profile and performance figures: available, frozen and total assets, position,
 * ranking, win rate, yields, social counts and collect flags.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class TaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String avatar;
	public double avgWeekYieldRate;
	public double availableAssets;
	public double frozenAssets;
	/**
	 * Both this int collect and the boolean isCollect exist as separate fields, and nothing here
	 * keeps them in step.
	 */
	public int collect;
	public int fans;
	public int id;
	public int interest;
	public double position;// 仓位
	public int ranking;// 排名
	public String name;
	public double totalAsset;
	public double totalPrice;// 股票市值
	public double initAssets;//初始资产
	public long firstTrade;
	public double winRate;// 胜率
	public double totalYieldRate;// 年化回报率
	public double day_yield;//当日收益
	public double day_yieldRate;//当日回报率
	public String yieldUrl;
	public boolean isCollect;
}
