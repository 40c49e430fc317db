/*
 * Serializable detail of one holding: a list of Trade records, volume, cost and current price,
 * yield figures, the first-buy time as a long, and the member and stock it belongs to.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

/***
 * 仓位详情
 * 
 */
public class PositionDetails implements Serializable
{
    public List<Trade> lists;
    public int availableVolume;
    public double position;
    public double costPrice;
    public long firstBuy;
    public double nowPrice;
    public double updownRate;
    public double totalPrice;
    public double yield;
    public double yieldRate;
    public int totalVolume;
    public Member member;
    public Stock stock;

    /**
     * Non-static inner classes, so Stock and Member need an enclosing PositionDetails.
     */
    public class Stock implements Serializable
    {
        public String code;
        public String name;
    }

    public class Member implements Serializable
    {
        public String name;
        public String avatar;
        public String vip_type;
        public String vip_level;
        public String vip_intro;
        public int id;
        public double avgWeekYieldRate;
    }
}
