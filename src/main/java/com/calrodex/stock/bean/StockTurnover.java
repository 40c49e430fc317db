/*
 * Ranking list in which each Item holds a stock code, name, recommend value, turnover rate and
 * current price.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class StockTurnover implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<Item> lists;

    public class Item implements Serializable {
        private static final long serialVersionUID = 1L;
        public String code;
        public String name;
        public int recommend;
        public double turnoverRate;
        public double nowPrice;
    }
}
