/*
 * List of newly listed stocks. Each Item has a name, code, current price, change rate, IPO price
 * and date, an int lup_times count and the cotinue_up flag.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class StockSubNewBean implements Serializable {

    public List<Item> lists;

    public class Item implements Serializable {
        public String name;
        public String code;
        public double nowPrice;
        public double updownRate;
        public double ipo_price;
        public long ipo_date;
        public int lup_times;
        public boolean cotinue_up;
    }
}
