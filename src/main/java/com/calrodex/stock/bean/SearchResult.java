/*
 * Search result list in which each Item holds a code, a name, a flag for whether it is a stock, an
 * int recommend value and a collect flag.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<Item> lists;

    public class Item implements Serializable {
        private static final long serialVersionUID = 1L;
        public String code;
        public String name;
        public boolean isStock;
        public int recommend;
        public boolean collect;
    }
}
