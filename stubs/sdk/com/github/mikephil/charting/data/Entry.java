// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.data;

public class Entry {
    private float mVal;
    private int mXIndex;
    private Object mData;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public Entry(float val, int xIndex, Object data) {
        this(val, xIndex);
        mData = data;
    }

    public float getVal() {
        return mVal;
    }

    /** getVal */
    public float b() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }

    /** getXIndex */
    public int i() {
        return mXIndex;
    }

    public Object getData() {
        return mData;
    }

    /** copy */
    public Entry c() {
        return new Entry(mVal, mXIndex, mData);
    }
}
