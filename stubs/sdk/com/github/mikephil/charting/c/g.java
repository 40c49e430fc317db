// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/** YAxis: range, label entries and their formatter. */
public class g extends AxisBase {

    /** AxisDependency */
    public enum a_2 {
        LEFT, RIGHT
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public static a_2 toA2(Enum<?> dependency) {
        return a_2.valueOf(dependency.name());
    }

    /** label texts supplied by the caller for its own renderer (left and right column) */
    public String[] k;
    public String[] l;
    /** number of label entries */
    public int n;
    public float[] mEntries = new float[0];
    public float mAxisMinimum;
    public float mAxisMaximum;

    protected final a_2 mDependency;
    protected int mLabelCount = 6;
    protected float mCustomMin = Float.NaN;
    protected float mCustomMax = Float.NaN;
    protected boolean mStartAtZero = true;
    protected boolean mDrawTopYLabelEntry = true;
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;
    protected ValueFormatter mValueFormatter;

    public g(a_2 dependency) {
        mDependency = dependency;
    }

    public a_2 getAxisDependency() {
        return mDependency;
    }

    /** setLabelCount */
    public void b(int count) {
        mLabelCount = Math.max(2, count);
    }

    /** setAxisMinValue */
    public void a(float min) {
        mCustomMin = min;
    }

    /** setAxisMaxValue */
    public void b(float max) {
        mCustomMax = max;
    }

    /** setStartAtZero */
    public void f(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    /** setDrawTopYLabelEntry */
    public void e(boolean enabled) {
        mDrawTopYLabelEntry = enabled;
    }

    /** isDrawTopYLabelEntryEnabled */
    public boolean p() {
        return mDrawTopYLabelEntry;
    }

    /** setValueFormatter */
    public void a(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** getFormattedLabel */
    public String c(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        if (mValueFormatter == null) {
            return new DecimalFormat("###,###,###,##0.00").format(mEntries[index]);
        }
        return mValueFormatter.getFormattedValue(mEntries[index]);
    }

    /** Works out the axis range from the data range and the label entries within it. */
    public void computeAxis(float dataMin, float dataMax) {
        float min = dataMin;
        float max = dataMax;
        if (mStartAtZero) {
            min = Math.min(0f, min);
            max = Math.max(0f, max);
        }
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = 2f;
        }
        float bottomSpace = range / 100f * mSpacePercentBottom;
        float topSpace = range / 100f * mSpacePercentTop;
        mAxisMinimum = Float.isNaN(mCustomMin) ? (mStartAtZero && min >= 0f ? 0f : min - bottomSpace) : mCustomMin;
        mAxisMaximum = Float.isNaN(mCustomMax) ? max + topSpace : mCustomMax;

        n = mLabelCount;
        mEntries = new float[n];
        float step = (mAxisMaximum - mAxisMinimum) / (n - 1);
        for (int i = 0; i < n; i++) {
            mEntries[i] = mAxisMinimum + step * i;
        }
    }
}
