/*
 * Market snapshot holding only a current price and its change rate.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class StockMarket implements Serializable {
    private static final long serialVersionUID = 1L;

    public double nowPrice;
    public double updownRate;    // 涨跌幅
}
