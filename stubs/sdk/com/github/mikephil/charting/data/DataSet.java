// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.c.g;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.h.h;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends Entry> {
    protected List<T> mYVals;
    protected String mLabel;
    protected List<Integer> mColors = new ArrayList<Integer>();
    protected g.a_2 mAxisDependency = g.a_2.LEFT;
    protected boolean mDrawValues = true;
    protected boolean mHighlightEnabled = true;
    protected float mValueTextSize = h.a(17f);
    protected ValueFormatter mValueFormatter;

    public DataSet(List<? extends T> yVals, String label) {
        // Copies the list, so later changes to the caller's list don't reach the set and null
        // throws; MPAndroidChart keeps the given list and treats null as empty.
        mYVals = new ArrayList<T>(yVals);
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public String getLabel() {
        return mLabel;
    }

    /** setAxisDependency */
    public void a(g.a_2 dependency) {
        mAxisDependency = dependency;
    }

    public void a(g.AxisDependency dependency) {
        mAxisDependency = g.toA2(dependency);
    }

    public void a(YAxis.AxisDependency dependency) {
        mAxisDependency = g.toA2(dependency);
    }

    public g.a_2 getAxisDependency() {
        return mAxisDependency;
    }

    /** setColor */
    public void d(int color) {
        mColors = new ArrayList<Integer>();
        mColors.add(color);
    }

    /** setColors */
    public void a(List<Integer> colors) {
        mColors = new ArrayList<Integer>(colors);
    }

    public int getColor() {
        return mColors.get(0);
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    /** setDrawValues */
    public void b(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /** setValueTextSize, in dp */
    public void b(float size) {
        mValueTextSize = h.a(size);
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    /** setHighlightEnabled */
    public void a(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            final DecimalFormat format = new DecimalFormat("###,###,###,##0.0");
            return new ValueFormatter() {
                @Override
                public String a(float value) {
                    return format.format(value);
                }
            };
        }
        return mValueFormatter;
    }

    public float getYMin() {
        // Recomputed per call; an empty set gives Float.MAX_VALUE, where MPAndroidChart's cached
        // minimum stays 0.
        float min = Float.MAX_VALUE;
        for (T e : mYVals) {
            min = Math.min(min, e.getVal());
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mYVals) {
            max = Math.max(max, e.getVal());
        }
        return max;
    }
}
