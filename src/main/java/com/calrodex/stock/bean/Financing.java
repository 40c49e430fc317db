/*
 * Serializable financing plan: a link and its name, the earnest amount as an int, leverage,
 * borrowing, fee rate and term.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class Financing implements Serializable {
	public String url;
	public String urlName;

    public int earnest_money;
    public double leverage_ratio;//杠杆倍数
    public double borrowing;//折合总借资
    public double poundage;//手续费率
    public int trading_term;//交易周期
}
