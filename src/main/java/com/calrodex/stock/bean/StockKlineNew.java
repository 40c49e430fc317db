/*
 * List of K-line bars in which each Item keeps the date, OHLC prices, amount and three moving
 * averages as numbers. Volume and every indicator series (DMI, MACD, BOLL, SAR, RSI, WR, KDJ, OBV)
 * are carried as strings.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class StockKlineNew implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<Item> lists;

    public class Item implements Serializable {
        private static final long serialVersionUID = 1L;
        public long date;// 日期

        public double high;// 最高
        public double low;// 最低
        public double open;// 开盘
        public double close;// 收盘
        public double amount;// 成交额
        /**
         * Unlike StockKline.Item, volume is a String, so callers must parse it before any
         * arithmetic and handle text that does not parse.
         */
        public String volume;// 成交量

        //均值
        public double MA5;
        public double MA10;
        public double MA20;

        //DMI
        public String pdi;
        public String mdi;
        public String adx;
        public String adxr;

        public String deff;// DIFF
        public String dea;// DEA
        public String macd;// MACD

        // BOLL
        public String lower_orbit;
        public String mid_orbit;
        public String upper_orbit;

        //SAR
        public String sar;
        /**
         * sarDirec is text kept alongside sar; its set of values is not fixed by this class.
         */
        public String sarDirec;


        //RSI
        public String rsi6;
        public String rsi12;
        public String rsi24;

        //WR
        public String wr1;
        public String wr2;

        //kdj;
        public String k;
        public String d;
        public String j;

        public String obv;

    }
}
