// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.ChartData;

/** ScatterData */
public class t extends ChartData<u> {

    public t() {
        super();
    }
}
