/*
 * Plain order-book snapshot: the current price, the close, the limit prices, and separate price
 * and volume arrays for the buy and sell sides.
 */
package com.calrodex.stock.bean;

public class StockTradeInfo {

    public double nowPrice;    // 目前价格
    public double close;
    public double lowPrice; //跌停
    public double highPrice;//涨停
    public double[] buyPrice;
    public int[] buyVolume;
    public double[] sellPrice;
    public int[] sellVolume;
    public int status; //一字涨停 1 一字跌停 2
}
