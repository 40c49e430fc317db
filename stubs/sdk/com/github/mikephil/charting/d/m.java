// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.LineData;

import java.util.List;

/** LineData under its obfuscated name. */
public class m extends LineData {

    public m() {
        super();
    }

    public m(List<String> xVals) {
        super(xVals);
    }
}
