/*
 * Plain model of a list of priced entries plus a history flag. Each entry carries int prices,
 * several sale and purchase flags, a billing window, a purchase window and an optional ActEntity.
 */
package com.calrodex.stock.bean;

import java.util.List;

public class SecretsFragmentBean {
    public List<ListsEntity> lists;
    public boolean history;

    public class ListsEntity {
        public int h_id;
        public int state;
        public int p_id;
        public String p_name;
        public String intro;
        public long p_start_time;//计费开始时间
        public long p_end_time;//计费结束时间
        /**
         * The three prices are ints, whereas ActEntity.value below is a double.
         */
        public int p_price;
        public int p_market_price;
        public int p_view_price;
        public boolean sale;
        public boolean can_buy;
        public boolean is_end_sale;
        public boolean has_buy;
        public long s_start_time;//购买开始时间
        public long s_end_time; //购买结束时间
        public ActEntity act;

        public class ActEntity {
            public int type; //1 天 2 月
            public double value;
            public int id; //0 原价  1 活动价
        }
    }
}
