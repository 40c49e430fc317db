/*
 * Serializable summary of one stock position: average cost and sell prices, bought, sold and held
 * volumes, totals, yields, current price and rate, and the Trade list behind them.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class CapPositionDetails implements Serializable {

    public double avgCostPrice;
    public double avgSellPrice;
    public int keep;
    public List<Trade> lists;
    public double nowPrice;
    public int totalBuyVolume;
    public int totalSellVolume;
    public int totalVolume;
    public double totalYield;
    public double totalYieldRate;
    public double totalBuy;
    public double totalSell;
    public double updownRate;
    public double firstBuy;
    public double firstSell;
}
