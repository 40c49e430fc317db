/*
 * Plain list of history entries, each holding ids, a has_buy flag, a name, an intro, a
 * subscription window and three int price fields.
 */
package com.calrodex.stock.bean;

import java.util.List;

public class SecretsHistoryBean {
    public List<ListsEntity> lists;

    public class ListsEntity {
        public int h_id;
        public int p_id;
        public boolean has_buy;
        public String p_name;
        public String intro;
        public long p_start_time; //订阅开始时间
        public long p_end_time; //订阅结束时间
        public int p_market_price;
        public int p_price;
        public int p_view_price;
    }
}
