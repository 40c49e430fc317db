// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals);
        a(dataSet);
    }

    public float getYValueSum() {
        float sum = 0f;
        for (PieDataSet set : mDataSets) {
            for (Entry e : set.getYVals()) {
                sum += e.getVal();
            }
        }
        return sum;
    }
}
