/*
 * Plain list item with ids, a name, an intro, a time window, int prices, sale and purchase flags,
 * a state code, a purchase window and an optional ActEntity. It has the same fields as
 * SecretsFragmentBean.ListsEntity, but as a top-level class.
 */
package com.calrodex.stock.bean;

public class SecretsItemListEntity {
    public int h_id;
    public int p_id;
    public String p_name;
    public String intro;
    public long p_start_time;
    public long p_end_time;
    public int p_price;
    public int p_market_price;
    public int p_view_price;
    public boolean sale;
    public boolean can_buy;
    public boolean has_buy;
    public boolean is_end_sale;
    public int state;//0 不可见 1可见 可订阅底  2可购买
    public long s_start_time;//购买开始时间
    public long s_end_time; //购买结束时间
    public ActEntity act;

    public class ActEntity {
        public int type; //1 天 2 月
        public double value;
        public int id; //0 原价  1 活动价
    }
}
