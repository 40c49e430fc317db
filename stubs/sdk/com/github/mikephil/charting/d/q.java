// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/** PieDataSet under its obfuscated name. */
public class q extends PieDataSet {

    public q(List<? extends l> yVals, String label) {
        super(yVals, label);
    }
}
