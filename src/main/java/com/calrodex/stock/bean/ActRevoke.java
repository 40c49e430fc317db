/*
 * Serializable page of order rows (Stock), each with entrust number, code, name, price, amounts,
 * time and direction as text, alongside a next_position_str string.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class ActRevoke implements Serializable {
    public String next_position_str;
    public List<Stock> lists;

    public class Stock implements Serializable {
        public String entrust_no;
        public String stock_account;//nullable
        public String entrust_price;
        public String business_amount;
        public String entrust_time;
        public String entrust_amount;
        public String stock_name;
        /**
         * 0:买  1:卖
         */
        public String entrust_bs;
        public String stock_code;
    }
}
