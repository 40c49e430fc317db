/*
 * Serializable detail record that combines trade fills with a holding. today and history each list
 * Item rows of fill data, while holds is a single Holder rather than a list. All fields are public
 * Strings, so parsing and null checks are left to the caller.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class ActualCurrentDetail implements Serializable {

    //成交信息
    public List<Item> today;//今日成交
    public List<Item> history;//历史成交

    //持仓
    public Holder holds;

    /**
     * Same fourteen fields as BusinessQry.Stock; entrust_bs here is documented with two-digit
     * codes, unlike the 0/1 form noted in EntrustHis.
     */
    public class Item implements Serializable {
        public String business_amount;
        public String business_balance;
        public String business_date;
        public String business_name;
        public String business_no;
        public String business_price;
        public String business_time;
        public String entrust_bs;//01市价买入   02市价卖出

        public String entrust_no;
        public String exchange_type;
        public String fare;
        public String stock_code;
        public String stock_name;
        public String stock_type;
    }

    /**
     * Carries the same fields as ActPosition.Stock plus exchange_type and updownrate.
     */
    public class Holder implements Serializable {
        public String current_amount;
        public String cost_price;
        public String enable_amount;
        public String exchange_type;
        public String hand_flag;
        public String keep_cost_price;
        public String last_price;
        public String stock_code;
        public String stock_name;
        public String stock_type;
        public String updownrate;
        public String profit_ratio;
        public String income_balance;
        public String market_value;

    }
}
