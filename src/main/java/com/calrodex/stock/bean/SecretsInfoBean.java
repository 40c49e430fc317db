/*
 * Serializable detail record for one item. It holds a name, version and author text, a time
 * window, ids, three int prices, sale and purchase flags, a visibility state, a risk level,
 * teacher info, a permission flag, extra content sections, highlighted view points, an optional
 * ActEntity and a buy type.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class SecretsInfoBean implements Serializable {

    public List<MoreContentEntity> more_content;
    public boolean has_buy;
    public String p_name;
    public String p_version;
    public String by;
    public long p_start_time;
    public long p_end_time;
    public int p_id;
    public int t_id;
    public int p_price;
    public int p_market_price;
    public String warning_info;
    public int p_view_price;
    public boolean sale;
    public boolean can_buy;
    public int state; //0 表示不可见 1表示可见但不可购买 2可购买
    public int risk_level; //0-9
    public MemberInfo teacher_info;
    public boolean permission;
    public List<WonderfulViewportEntity> wonderful_viewport;
    public ActEntity act;
    public int buy_type; //1 普通 2 连续包月

    /**
     * These inner classes are non-static, so serializing one also writes its enclosing
     * SecretsInfoBean, which is Serializable too.
     */
    public class MoreContentEntity implements Serializable {
        public String show_name;
        public String content;
    }

    public class ActEntity implements Serializable {
        public int type; //1 天 2 月
        public double value;
        public int id; //0 原价  1 活动价
    }

    public class WonderfulViewportEntity implements Serializable {
        public int wv_id;
        public String content;
        public long c_time;
    }
}
