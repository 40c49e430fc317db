/*
 * Serializable list of held Stock rows with the same twelve String fields as ActPosition.Stock but
 * without its Assets block, so values need parsing before any arithmetic.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class ActualStockBean implements Serializable {
    public List<Stock> lists;

    public class Stock implements Serializable {
        public String stock_code;
        public String stock_name;
        public String current_amount;
        public String enable_amount;
        public String market_value;//市值
        public String last_price;
        public String profit_ratio;//盈亏比例
        public String income_balance;//盈亏金额
        /**
         * 0:沪   1:深
         */
        public String hand_flag;
        public String keep_cost_price;//摊薄成本价
        public String cost_price;//成本价
        public String stock_type;//证券类型
    }

}
