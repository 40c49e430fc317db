/*
 * Describes one ranked person with total and weekly average yield rates, plus a push flag and a
 * flag marking the row as a heading.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * 牛人信息
 */
public class Genius implements Serializable {
	public int id;
	public String name;
	public String avatar;
	public double totalYieldRate; // 牛人总收益率
	public double avgWeekYieldRate; // 牛人周平均收益率
	public boolean isPush;
	public boolean isTitle;     //是否为标题
}
