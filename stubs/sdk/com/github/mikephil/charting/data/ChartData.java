// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.c.g;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends DataSet<? extends Entry>> {
    protected List<String> mXVals;
    protected List<T> mDataSets = new ArrayList<T>();

    public ChartData() {
        mXVals = new ArrayList<String>();
    }

    public ChartData(List<String> xVals) {
        mXVals = xVals;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getIndexOfDataSet(DataSet<?> dataSet) {
        return getDataSets().indexOf(dataSet);
    }

    /** addDataSet */
    public void a(T dataSet) {
        mDataSets.add(dataSet);
    }

    /** setValueFormatter for every data set */
    public void a(ValueFormatter formatter) {
        for (T set : getDataSets()) {
            set.setValueFormatter(formatter);
        }
    }

    /** getYMax of the sets on that axis (0 when there are none) */
    public float a(g.a_2 axis) {
        float max = -Float.MAX_VALUE;
        for (T set : getDataSets()) {
            if (set.getAxisDependency() == axis && !set.getYVals().isEmpty()) {
                max = Math.max(max, set.getYMax());
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    /** getYMin of the sets on that axis (0 when there are none) */
    public float b(g.a_2 axis) {
        float min = Float.MAX_VALUE;
        for (T set : getDataSets()) {
            if (set.getAxisDependency() == axis && !set.getYVals().isEmpty()) {
                min = Math.min(min, set.getYMin());
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public boolean hasEntries(g.a_2 axis) {
        for (T set : getDataSets()) {
            if (set.getAxisDependency() == axis && !set.getYVals().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
