// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.charts.e;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** ScatterDataSet: dots; an entry whose data is a colour string ("#rrggbb") is drawn in that colour. */
public class u extends DataSet<Entry> {
    protected e.a_2 mShape = e.a_2.SQUARE;
    protected float mShapeSize = 15f;

    public u(List<? extends Entry> yVals, String label) {
        super(yVals, label);
    }

    /** setScatterShape */
    public void a(e.a_2 shape) {
        mShape = shape;
    }

    public e.a_2 getScatterShape() {
        return mShape;
    }

    /** setScatterShapeSize, in dp */
    public void a(float size) {
        mShapeSize = size;
    }

    public float getScatterShapeSize() {
        return mShapeSize;
    }
}
