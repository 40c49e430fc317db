/*
 * Serializable cached list of collected people, with three cache key constants and a guest int;
 * Items compare by id alone.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class CollectPeopleList implements Serializable {

    public static final String CACHE_ANALYST_KEY = "CollectAnalystList";
    public static final String CACHE_FANS_KEY = "CollectFansList";
    public static final String CACHE_GENIUS_KEY = "CollectGeniusList";
    private static final long serialVersionUID = 1L;

    public int guest;
    public List<Item> lists;

    public class Item implements Serializable {

        private static final long serialVersionUID = 1L;

        public int id;
        public String name;
        public String vip_intro;
        public String vip_level;
        public String vip_type;
        public String avatar;
        public double avgWeekYieldRate;
        public double totalYieldRate;//总收益率

        /**
         * Equality and hashCode use only id, so two Items with the same id but different names
         * count as duplicates in sets and maps.
         */
        @Override
        public boolean equals(Object o) {
            Item other = (Item) o;
            return this.id == other.id;
        }

        @Override
        public int hashCode() {
            return this.id;
        }
    }

}
