/*
 * Equity summary whose four figures are all kept as strings, not numbers.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class StockEquity implements Serializable {

    public String hlder_num;
    public String shares;
    public String totalShares;
    public String avg_hld_num;
}
