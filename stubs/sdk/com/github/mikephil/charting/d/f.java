// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.CandleData;

import java.util.List;

/** CandleData under its obfuscated name. */
public class f extends CandleData {

    public f() {
        super();
    }

    public f(List<String> xVals) {
        super(xVals);
    }
}
