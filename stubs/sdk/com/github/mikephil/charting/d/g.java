// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.CandleDataSet;

import java.util.List;

/** CandleDataSet under its obfuscated name. */
public class g extends CandleDataSet {

    public g(List<? extends h> yVals, String label) {
        super(yVals, label);
    }
}
