/*
 * Serializable history detail for one stock, with position-style figures and a Trade list;
 * serialVersionUID is fixed at 1L.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class CapTradeHistoryDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    public double avgCostPrice;
    public double avgSellPrice;
    /**
     * firstBuy and firstSell are longs in this class.
     */
    public long firstBuy;
    public long firstSell;
    public int keep;
    public List<Trade> lists;
    public double nowPrice;
    public double totalBuy;
    public int totalBuyVolume;
    public int totalSelVolume;
    public double totalSell;
    public int totalVolume;
    public double totalYield;
    public double totalYieldRate;
    public double updownRate;
}
