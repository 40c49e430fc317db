/*
 * Serializable holder for a position query result: one Assets block of balances and a list of held
 * Stock rows. Every value, amounts and prices included, is a String, so callers must parse the
 * numbers themselves and handle empty or non-numeric text.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class ActPosition implements Serializable {

    /**
     * Null until it is assigned; neither this field nor holds has a default.
     */
    public Assets assets;
    public List<Stock> holds;

    public class Assets implements Serializable {
        public String asset_balance;//总资产
        public String market_value;//持仓市值
        public String fund_balance;//可用金额
        public String current_balance;//当前余额
        public String fetch_balance;//可取金额
        public String enable_balance;//金额＝可用金额＋买入预冻结＋委托成本
        public String day_reference_updown;//今日盈亏
    }

    public class Stock implements Serializable {
        public String stock_code;
        public String stock_name;
        public String market_value;
        public String income_balance;
        public String profit_ratio;
        public String enable_amount;//可用仓位
        public String current_amount;//可卖出仓位
        public String keep_cost_price;//成本价
        public String cost_price;
        public String last_price;
        /**
         * 0:沪   1:深
         */
        public String hand_flag;
        public String stock_type;
    }
}
