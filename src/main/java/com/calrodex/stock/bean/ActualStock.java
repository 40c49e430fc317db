/*
 * Serializable order record. Entrust property, status, type, direction and withdraw flag are ints
 * and the entrust time is a long, while entrust_price and entrust_no stay Strings.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class ActualStock implements Serializable {
    public String stock_code;
    public String stock_name;
    public double now_price;
    public double change_price;
    public int entrust_prop;
    public int business_amount;
    public String entrust_price;
    public int entrust_amount;
    public String entrust_no;
    public int entrust_status;
    public int entrust_type;
    public int entrust_bs;
    public int withdraw_flag;
    public long entrust_time;
}
