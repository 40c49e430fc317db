/*
 * Serializable quote for an index or watched stock: price levels, volume, change and rate, counts
 * of rising, falling and flat members, and a status with text and time.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * 沪深指数、自选股
 * 
 */
public class QuotationInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
    public double low;
    public double close;
    public double volume;
    public double nowPrice;
    public double updown;
    public double updownRate;
    /**
     * Starts false explicitly; every other field relies on Java defaults.
     */
    public boolean collect = false;
    public int post_id;
    public int comment_count;

    /** 概念 **/
    public int upNum;// 上涨数量
    public int downNum;// 下跌数量
    public int flatNum;// 平

    public double open;// 开盘价格
    public double high;// 最高

    public double five_two_low;
    public double five_two_high;
    public double ten_avgvolume;// 十日平均交易量
    
    public int status;
    public String status_info;
    public long statusTime;
}
