/*
 * News data for a stock: a list of items, a separate single item and a more flag. Each item holds
 * a URL, source, title and date.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class StockNews implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<Item> lists;
    public Item item;
    public boolean more;

    public class Item implements Serializable {
        private static final long serialVersionUID = 1L;
        public String url;
        public String source;
        public String title;
        public long date;
    }
}
