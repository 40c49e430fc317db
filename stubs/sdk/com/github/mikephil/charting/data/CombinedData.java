// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.d.t;

import java.util.ArrayList;
import java.util.List;

/** Line, candle and scatter data over one list of x labels. */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private LineData mLineData;
    private CandleData mCandleData;
    private t mScatterData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void a(LineData data) {
        mLineData = data;
    }

    public void a(CandleData data) {
        mCandleData = data;
    }

    public void a(t data) {
        mScatterData = data;
    }

    public LineData getLineData() {
        return mLineData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    public t getScatterData() {
        return mScatterData;
    }

    @Override
    public List<DataSet<? extends Entry>> getDataSets() {
        List<DataSet<? extends Entry>> sets = new ArrayList<DataSet<? extends Entry>>();
        if (mLineData != null) {
            sets.addAll(mLineData.getDataSets());
        }
        if (mCandleData != null) {
            sets.addAll(mCandleData.getDataSets());
        }
        if (mScatterData != null) {
            sets.addAll(mScatterData.getDataSets());
        }
        return sets;
    }
}
