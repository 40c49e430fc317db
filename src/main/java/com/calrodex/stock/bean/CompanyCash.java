/*
 * Serializable report row whose CFPS and C-coded values are Strings, tagged by RPT_YEAR, RPT_QRT
 * and code.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class CompanyCash implements Serializable {
    public String CFPS;//主营业务流入小计
    public String RPT_QRT;
    public String C100000;// 经营活动产生的现金流量净额
    public String C200000;// 投资活动产生的现金流量净额
    public String C300000;// 筹资活动产生的现金流量净额
    public String RPT_YEAR;
    public String code;
}
