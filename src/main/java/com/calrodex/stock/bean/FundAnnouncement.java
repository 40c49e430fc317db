/*
 * Serializable list of announcement items. Unlike most items here, id is a String and date is a
 * long, and both classes set serialVersionUID to 1.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class FundAnnouncement implements Serializable {
    private static final long serialVersionUID = 1l;
    public List<Item> lists;

    public class Item implements Serializable {
        private static final long serialVersionUID = 1l;

        public long date;
        public String id;
        public String title;
        public String type;
        public String url;

    }
}
