/*
 * Serializable detail of one financing: leverage, yields, margins, term, status and start and end
 * times, plus an inner Item list of per-stock records with their own times and yields.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class CapDetail implements Serializable {

    public class Item implements Serializable {
        public String code;
        public String name;
        /**
         * Times are raw longs; nothing here converts them.
         */
        public long end;
        public long start;
        public double yield;
        public int financing_id;
        public int operationId;
        public double yieldRate;
    }
    public double leverage;
    public double total_yield;
    public double total_asset;
    public long end;
    public String status;
    public double add_earnest;
    public int financing_id;
    public int trading_term;
    public long start;
    public List<Item> lists;
    public double init_earnest;

}
