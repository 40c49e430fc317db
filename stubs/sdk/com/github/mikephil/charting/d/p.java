// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/** PieData under its obfuscated name. */
public class p extends PieData {

    public p(List<String> xVals, PieDataSet dataSet) {
        super(xVals, dataSet);
    }
}
