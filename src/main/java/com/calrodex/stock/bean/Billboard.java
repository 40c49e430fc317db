/*
 * Serializable ranking row that pairs a WeiboUser with performance figures, all doubles including
 * tradeTimes and holdDays, each reading 0.0 when unset.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class Billboard implements Serializable {
    public WeiboUser user;
    public double winning;//胜率
    public double tradeTimes;//操作次数
    public double ninetyDaysGrowthRate;//90天成长率
    public double monthlyInterest;
    public double totalYields;//总收益
    public double holdDays;//平均持仓时间 单位：天
    public double ninetyDaysRate;//月进率
    public double annualInterest;//annualInterest转换为年利率 * 365
    public double monthlyVolatility;//月波动率
}
