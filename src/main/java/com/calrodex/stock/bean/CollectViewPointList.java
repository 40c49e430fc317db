/*
 * Serializable list in which each Item pairs a ViewPoint with an Analyst. The nested Analyst adds
 * vip fields to the usual profile, and the ViewPoint carries its Stock plus a collect flag.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class CollectViewPointList implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<Item> lists;

    public class Item implements Serializable {

        private static final long serialVersionUID = 1L;

        public ViewPoint viewpoint;
        public Analyst analyst;

        /**
         * Unlike AnalystInfo.Analyst, it lacks ranking and collect but adds vip_intro, vip_level
         * and vip_type.
         */
        public class Analyst implements Serializable {

            private static final long serialVersionUID = 1L;

            public int id;
            public String name;
            public String avatar;
            public String origin;
            public int recommend;
            public double avgWeekYieldRate;//平均周收益率
            public String summary;
            public int total;//观点总数
            public int fans;//粉丝数
            public String vip_intro;
            public String vip_level;
            public String vip_type;
        }

        public class ViewPoint implements Serializable {

            private static final long serialVersionUID = 1L;

            public Stock stock;

            public class Stock implements Serializable {

                private static final long serialVersionUID = 1L;

                public String name;
                public String code;
            }

            public int id;
            public String title;
            public String url;
            public long date;
            public int analyst_id;// 分析师id
            /**
             * Explicit false matches the default for boolean, so a newly constructed ViewPoint
             * starts uncollected.
             */
            public boolean collect = false;
        }
    }
}
