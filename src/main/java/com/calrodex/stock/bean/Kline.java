/*
 * Represents one daily candle and parses the lists array of a JSON object into a list of candles.
 */
package com.calrodex.stock.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 日 k线 */
public class Kline {
    public double open;
    public double close;
    public double high;
    public double low;
    public long volume;
    public long amount;
    public long date;
    public double MA5;
    public double MA10;
    public double MA20;

    /**
     * Returns null, not an empty list, when the text fails to parse or when lists is missing or
     * has no elements, so callers must check for null before iterating.
     */
    public static List<Kline> parse(String json) {
        List<Kline> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.optJSONArray("lists");
            if(array == null || array.length() < 1)return null;
            for (int i=0; i< array.length(); i++){
                Kline ksb = new Kline();
                // optLong and optDouble fill missing keys with defaults: 0 for longs and NaN for
                // doubles, so a row without MA20 gets NaN, not 0.
                ksb.amount = array.optJSONObject(i).optLong("amount");
                ksb.open = array.optJSONObject(i).optDouble("open");
                ksb.close = array.optJSONObject(i).optDouble("close");
                ksb.volume = array.optJSONObject(i).optLong("volume");
                ksb.date = array.optJSONObject(i).optLong("date");
                ksb.high = array.optJSONObject(i).optDouble("high");
                ksb.low = array.optJSONObject(i).optDouble("low");
                ksb.MA5 = array.optJSONObject(i).optDouble("MA5");
                ksb.MA10 = array.optJSONObject(i).optDouble("MA10");
                ksb.MA20 = array.optJSONObject(i).optDouble("MA20");
                list.add(ksb);
            }

            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
