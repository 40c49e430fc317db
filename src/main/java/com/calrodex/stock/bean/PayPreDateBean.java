/*
 * Serializable data for an order confirmation page: a youpin_key, a url, and four nested records
 * for coupon, info, user and pay_method, each null until assigned.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * 确认订单页的数据
 * 
 */
public class PayPreDateBean implements Serializable
{
    public String youpin_key;
    public String url;
    public CouponEntity coupon;
    public InfoEntity info;
    public UserEntity user;
    public PayEntity pay_method;

    /**
     * Flags ali, wx and iap each default to false when unset.
     */
    public class PayEntity implements Serializable
    {
        public boolean ali;
        public boolean wx;
        public boolean iap;
    }

    public class UserEntity implements Serializable
    {
        public String realname;
        public String mobile;
    }

    public class InfoEntity implements Serializable
    {
        public String level;
        public String content;
        public int score;
    }

    public class CouponEntity implements Serializable
    {
        public double coupon_value;
        public int coupon_id;
        public int type;
    }
}
