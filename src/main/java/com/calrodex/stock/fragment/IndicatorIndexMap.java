/*
 * Fixed map from each indicator key to its list position, 0 through 8, filled when the map is
 * constructed.
 */
package com.calrodex.stock.fragment;

import java.util.HashMap;

final class IndicatorIndexMap extends HashMap<String, Integer> {

    {
        put("volume", 0);
        put("macd", 1);
        put("dmi", 2);
        put("wr", 3);
        put("boll", 4);
        put("kdj", 5);
        put("rsi", 6);
        put("sar", 7);
        put("obv", 8);
    }

}
