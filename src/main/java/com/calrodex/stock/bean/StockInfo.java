/*
 * Serializable stock quote record. parse fills only the code, name, collect and finish flags,
 * yield, recommend and an optional price map from one JSON object. The quote, fund and status
 * fields stay at their Java defaults.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StockInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String code;
    public String name;
    public boolean collect;
    public double yield;
    public Map<String, Double> price;
    public int recommend;
    public int status;
    public int stock_status;
    public long statusTime;
    public boolean finish;
    public int post_id;
    public int comment_count;

    public double nowPrice;    // 目前价格
    public double updown;    // 涨跌
    public double updownRate;    // 涨跌幅
    public double open;
    public double close;
    public double volume;    // 成交量
    public double turnoverRate;    // 换手率
    public double high;
    public double low;
    public Map sinaMap;
    public double discount; //最新价
    public double net_worth; //单位净值
    public double total_net; //累积净值


    public static StockInfo parse(JSONObject jo) {
        StockInfo s = new StockInfo();
        s.code = jo.optString("code");
        s.collect = jo.optBoolean("collect");
        s.finish = jo.optBoolean("finish");
        s.name = jo.optString("name");
        // optDouble gives NaN, not 0, when "yield" is missing or not numeric.
        s.yield = jo.optDouble("yield");

        // price stays null when there is no "price" object. When one is present, the map always
        // holds the "close" and "factor" keys, each NaN if that value is absent.
        JSONObject js = jo.optJSONObject("price");
        if (js != null) {
            Map<String, Double> price = new HashMap<>();
            price.put("close", js.optDouble("close"));
            price.put("factor", js.optDouble("factor"));
            s.price = price;
        }

        s.recommend = jo.optInt("recommend");
        // "collect" is read a second time here and gets the same value as above.
        s.collect = jo.optBoolean("collect");
        return s;
    }
}
