// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    protected float mShadowHigh;
    protected float mShadowLow;
    protected float mOpen;
    protected float mClose;
    /** rising against the previous close; null until set */
    protected Boolean mUp;

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close) {
        super((shadowH + shadowL) / 2f, xIndex);
        mShadowHigh = shadowH;
        mShadowLow = shadowL;
        mOpen = open;
        mClose = close;
    }

    /** high */
    public float e() {
        return mShadowHigh;
    }

    /** low */
    public float f() {
        return mShadowLow;
    }

    /** close */
    public float g() {
        return mClose;
    }

    /** open */
    public float h() {
        return mOpen;
    }

    /** marks the candle rising (true) or falling (false) */
    public void a(boolean up) {
        mUp = up;
    }

    /** rising: the flag when set, else close above open */
    public boolean isIncreasing() {
        return mUp != null ? mUp : mClose > mOpen;
    }

    public boolean isDecreasing() {
        return mUp != null ? !mUp : mClose < mOpen;
    }

    /** copy */
    public CandleEntry d() {
        CandleEntry e = new CandleEntry(getXIndex(), mShadowHigh, mShadowLow, mOpen, mClose);
        e.mUp = mUp;
        return e;
    }
}
