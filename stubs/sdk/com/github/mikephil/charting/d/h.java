// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.CandleEntry;

/** CandleEntry under its obfuscated name. */
public class h extends CandleEntry {

    public h(int xIndex, float shadowH, float shadowL, float open, float close) {
        super(xIndex, shadowH, shadowL, open, close);
    }

    @Override
    public h d() {
        h e = new h(getXIndex(), mShadowHigh, mShadowLow, mOpen, mClose);
        e.mUp = mUp;
        return e;
    }
}
