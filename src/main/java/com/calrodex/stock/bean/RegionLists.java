/*
 * Region ranking model in which each Item carries an id, a name, a change rate and one top stock
 * given by code and name.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class RegionLists implements Serializable {
    public List<Item> lists;

    public class Item implements Serializable {
        public int id;
        public String name;
        public double updownRate;
        public ChildItem topStock;

        public class ChildItem implements Serializable {
            public String code;
            public String name;
        }
    }
}
