/*
 * Serializable order query result with history, today and lists of Stock rows plus a
 * next_position_str paging string. Every row field is a String, entrust_bs and entrust_status
 * included, so callers compare text codes rather than numbers.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class EntrustHis implements Serializable {
    public List<Stock> history;// 历史委托
    public List<Stock> today;// 今日委托
    public String next_position_str;// 翻页定位串(next_position_str不为空，位置串所指向的位置不为结尾)

    public List<Stock> lists;

    public class Stock implements Serializable {

        public String entrust_time;// 委托时间
        public String stock_type;// 证券类型
        public String entrust_no;// 委托序号
        public String entrust_prop;// 委托属性
        public String entrust_date;// 委托日期
        public String entrust_type;// 委托类别
        public String entrust_amount;// 委托数量
        public String stock_name;// 股票名称
        public String entrust_status_str;// 委托状态名称
        public String business_amount;// 成交数量
        public String entrust_bs;// 买卖方向 0买1卖
        public String entrust_status;// 委托状态
        public String stock_code;// 股票代码
        public String entrust_price;// 委托价格 （上交所科创板，委托类别为上海保价委托时传""）（深交所，除普通委托外，均没有委托价格）

        public String exchange_type;
        /**
         * Per-row position string, kept separate from the result-level next_position_str.
         */
        public String position_str;
        public String withdraw_amount;
        public String business_price;// 成交均价

    }
}
