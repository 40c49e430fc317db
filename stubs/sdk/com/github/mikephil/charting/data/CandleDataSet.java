// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.data;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {
    protected float mBodySpace = 0.1f;
    protected Integer mIncreasingColor;

    public CandleDataSet(List<? extends CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    /** setBodySpace: the gap on each side of a body, in x units (0 to 0.45) */
    public void a(float space) {
        mBodySpace = Math.max(0f, Math.min(0.45f, space));
    }

    public float getBodySpace() {
        return mBodySpace;
    }

    /** setIncreasingColor; falling candles take the set's colour */
    public void c(int color) {
        mIncreasingColor = color;
    }

    public int getIncreasingColor() {
        return mIncreasingColor != null ? mIncreasingColor : getColor();
    }

    public int getDecreasingColor() {
        return getColor();
    }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (CandleEntry e : mYVals) {
            min = Math.min(min, e.f());
        }
        return min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (CandleEntry e : mYVals) {
            max = Math.max(max, e.e());
        }
        return max;
    }
}
