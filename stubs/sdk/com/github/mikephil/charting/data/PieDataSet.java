// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {
    protected float mSliceSpace = 0f;
    protected float mSelectionShift = 18f;

    public PieDataSet(List<? extends Entry> yVals, String label) {
        super(yVals, label);
    }

    /** setSliceSpace, in degrees */
    public void a(float degrees) {
        mSliceSpace = Math.max(0f, Math.min(45f, degrees));
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /** setSelectionShift: how far a highlighted slice moves out */
    public void c(float shift) {
        mSelectionShift = shift;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }
}
