/*
 * List of stock rows, each with a name, code, int show_times count, change rate and close price,
 * plus an update string.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class StockDTBean implements Serializable {
    public List<Item> lists;
    public String update;

    public class Item implements Serializable {
        public String name;
        public String code;
        public int show_times;
        public double updownRate;
        public double close;
    }
}
