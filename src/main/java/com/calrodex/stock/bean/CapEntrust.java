/*
 * Serializable pair of order lists: buy holds Buy.Item records, which add frozen funds, and sell
 * holds Sell.Item records, which add a trade price. Both item types share code, name, prices,
 * volume, status, id and date.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class CapEntrust implements Serializable {
    /**
     * Each level fixes serialVersionUID at 1L, so edits to these classes do not change the
     * identifier checked on deserialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Non-static inner classes: a Buy needs a CapEntrust, and a Buy.Item needs a Buy.
     */
    public class Buy implements Serializable {
        private static final long serialVersionUID = 1L;

        public class Item implements Serializable {
            private static final long serialVersionUID = 1L;
            public String code;
            public String name;
            public double nowPrice;
            public int volume;
            public double entrustPrice;
            public String status;
            public int id;
            public long date;
            public double freezeAssets;// 冻结资金
        }
        public List<Item> lists;
    }
    public class Sell implements Serializable {
        private static final long serialVersionUID = 1L;

        public class Item implements Serializable {
            private static final long serialVersionUID = 1L;
            public String code;
            public String name;
            public double nowPrice;
            public int volume;
            public double tradePrice;
            public double entrustPrice;
            public String status;
            public int id;
            public long date;
        }
        public List<Item> lists;
    }
    public Buy buy;
    public Sell sell;
}
