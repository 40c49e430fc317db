/*
 * Ranking list of stocks in which each Item carries a code, a name, a recommend value, the change
 * rate, the amplitude, the amplitude rate and the current price.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class StockAmplitude implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<Item> lists;

    public class Item implements Serializable {
        private static final long serialVersionUID = 1L;
        public String code;
        public String name;
        public int recommend;
        public double updownRate; //涨跌幅
        public double amplitude;//振幅
        public double amplitudeRate;//振幅率
        public double nowPrice;
    }
}
