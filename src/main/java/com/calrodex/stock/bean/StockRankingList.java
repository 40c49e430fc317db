/*
 * Ranking list in which each Item has a code, a name, a recommend value, the change rate, the
 * current price and an int stock_status code.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class StockRankingList implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<Item> lists;

    public class Item implements Serializable {
        private static final long serialVersionUID = 1L;
        public String code;
        public String name;
        public int recommend;
        public double updownRate; //涨跌幅
        public double nowPrice;
        public int stock_status;
    }
}
