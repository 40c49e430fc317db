// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.CombinedData;

import java.util.List;

/** CombinedData under its obfuscated name. */
public class j extends CombinedData {

    public j(List<String> xVals) {
        super(xVals);
    }
}
