/*
 * Serializable list of collected stocks with code, name, price, recommend and change rate.
 * CACHE_KEY is the simple class name, "CollectStockList", computed once when the class loads.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class CollectStockList implements Serializable {

    public static final String CACHE_KEY = CollectStockList.class.getSimpleName();
    private static final long serialVersionUID = 1L;

    public List<Item> lists;

    public class Item implements Serializable {

        private static final long serialVersionUID = 1L;

        public String code;// 股票代码
        public String name;// 股票名称
        public double nowPrice;// 当前股价
        public int recommend;
        public double updownRate;// 涨跌幅
    }
}
