/*
 * Serializable fill query result with three Stock lists, today, history and lists, all of the same
 * row type. next_position_str is, by its comment, non-empty while its position is not at the end,
 * so a caller can keep requesting pages until it comes back empty.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class BusinessQry implements Serializable {
    // 成交信息
    public List<Stock> today;// 今日成交
    public String next_position_str;// 翻页定位串(next_position_str不为空，位置串所指向的位置不为结尾)

    public List<Stock> history;// 历史成交


    public List<Stock> lists;


    public class Stock implements Serializable {
        public String business_amount;
        public String business_price;
        public String business_balance;
        public String business_time;
        public String entrust_no;
        public String stock_code;
        public String entrust_bs;
        public String business_name;
        public String business_date;
        public String business_no;
        public String stock_name;
        public String stock_type;
        public String fare;
        public String exchange_type;

    }


}
