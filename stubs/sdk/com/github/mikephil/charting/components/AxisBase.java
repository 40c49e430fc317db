// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class AxisBase extends ComponentBase {
    protected int mGridColor = Color.GRAY;
    protected float mGridLineWidth = 1f;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;

    /** setGridColor */
    public void a(int color) {
        mGridColor = color;
    }

    /** getGridColor */
    public int c() {
        return mGridColor;
    }

    /** getGridLineWidth */
    public float e() {
        return mGridLineWidth;
    }

    /** setDrawGridLines */
    public void a(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /** isDrawGridLinesEnabled */
    public boolean m() {
        return mDrawGridLines;
    }

    /** setDrawLabels */
    public void b(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    /** setDrawAxisLine */
    public void d(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }
}
