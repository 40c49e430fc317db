/*
 * Describes a member profile with counts, subscription and purchase flags, and a buy time as a
 * long; vip_level is an int here but a String in MemberRecommend and LiveUser.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class MemberInfo implements Serializable {
    public String name;
    public String avatar;
    public String description;
    public String vip_intro;
    public String vip_type;
    public int vip_level;
    public int interest;
    public int fans;
    public int collect;
    public int collect_stock;
    public String subType;
    public String product_type;
    public boolean is_teacher;
    public boolean isSubscribe;
    public boolean isCollect;
    public boolean isBuy;
    public boolean isDefriend;
    public int id;
    public long buyStime; //购买时间
}
