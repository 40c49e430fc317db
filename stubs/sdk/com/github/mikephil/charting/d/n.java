// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/** LineDataSet under its obfuscated name. */
public class n extends LineDataSet {

    public n(List<? extends l> yVals, String label) {
        super(yVals, label);
    }
}
