/*
 * List of K-line bars. Each Item holds a date, OHLC prices, volume, amount, three moving averages,
 * MACD values and four DMI values, all as doubles.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class StockKline implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<Item> lists;

    public class Item implements Serializable {
        private static final long serialVersionUID = 1L;
        public long date;// 日期

        public double high;// 最高
        public double low;// 最低
        public double open;// 开盘
        public double close;// 收盘
        /**
         * volume is a double here but a String in StockKlineNew.Item.
         */
        public double volume;// 成交量
        public double amount;// 成交额
        public double MA5;
        public double MA10;
        public double MA20;
        public double deff;// DIFF
        public double dea;// DEA
        public double macd;// MACD
        public double pdi;
        public double mdi;
        public double adx;
        public double adxr;

    }
}
