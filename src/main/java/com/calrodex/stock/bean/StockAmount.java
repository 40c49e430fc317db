/*
 * Ranking list in which each Item holds a stock code, name, recommend value, traded amount and
 * current price; the class has no parsing logic.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class StockAmount implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<Item> lists;

    public class Item implements Serializable {
        private static final long serialVersionUID = 1L;
        public String code;
        public String name;
        public int recommend;
        public double amount;//成交金额
        public double nowPrice;//当前价格
    }
}
