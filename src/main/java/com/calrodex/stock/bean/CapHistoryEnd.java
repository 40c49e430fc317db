/*
 * Serializable summary of finished financings: their count, the overall yield and an Item list
 * with each one's id, start and end times, yield and margins.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class CapHistoryEnd implements Serializable {

    public class Item implements Serializable {
        public long start;
        public double yield;
        public long end;
        public double add_earnest;
        public int financing_id;
        public double init_earnest;
    }
    public List<Item> lists;
    public int financing_number;
    public double total_yield;
}
