/*
 * Serializable analyst profile: an Analyst header plus a list of Item entries. Each Item carries
 * its own Stock with name, code, yield, star and a finish flag. All nested classes are non-static,
 * so creating one needs an enclosing instance, for example an AnalystInfo for an Item and an Item
 * for its Stock.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class AnalystInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is the nested AnalystInfo.Analyst, not the top-level Analyst class in the same package,
     * because the inner declaration shadows it inside this class.
     */
    public Analyst analyst;
    public List<Item> lists;

    public class Item implements Serializable {

        private static final long serialVersionUID = 1L;

        public Stock stock;

        public class Stock implements Serializable {

            private static final long serialVersionUID = 1L;

            public String name;
            public boolean finish;// true:已止盈
            public double yield;// 收益率
            public String code;
            public int star;
        }

        public int id;
        public String title;
        public String url;
        public long date;
        public int analyst_id;// 分析师id

    }

    public class Analyst implements Serializable {

        private static final long serialVersionUID = 1L;

        public int id;
        public String name;
        public String avatar;
        public String origin;
        public int recommend;
        public double avgWeekYieldRate;//平均周收益率
        public int ranking;//排名
        public boolean collect;
        public String summary;
        public int total;//分析师总数
        public int fans;//粉丝数

    }
}
