// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    protected float mLineWidth = 1f;
    protected boolean mDrawCircles = true;
    protected boolean mDrawFilled = false;
    protected int mFillColor = Color.rgb(140, 234, 255);
    protected int mFillAlpha = 85;
    protected int mHighLightColor = Color.rgb(255, 187, 115);

    public LineDataSet(List<? extends Entry> yVals, String label) {
        super(yVals, label);
    }

    /** setLineWidth, in dp */
    public void a(float width) {
        // Stored as given, with no clamp and no dp-to-pixel conversion, unlike MPAndroidChart,
        // which limits the width to 0.2–10 dp and converts it to pixels.
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /** setDrawCircles */
    public void c(boolean enabled) {
        mDrawCircles = enabled;
    }

    /** setDrawFilled */
    public void d(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    /** setHighLightColor */
    public void g(int color) {
        mHighLightColor = color;
    }

    /** setFillColor */
    public void h(int color) {
        mFillColor = color;
    }

    public int getFillColor() {
        return mFillColor;
    }

    /** setFillAlpha */
    public void i(int alpha) {
        mFillAlpha = alpha;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }
}
