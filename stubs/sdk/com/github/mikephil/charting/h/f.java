// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.h;

/** Transformer: maps (x index, value) pairs to pixels and back. */
public class f {
    protected final j mViewPortHandler;
    private float mXMin = 0f;
    private float mDeltaX = 1f;
    private float mYMin = 0f;
    private float mDeltaY = 1f;

    public f(j viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mDeltaX = deltaX == 0f ? 1f : deltaX;
        mYMin = yChartMin;
        mDeltaY = deltaY == 0f ? 1f : deltaY;
    }

    /** pointValuesToPixel, in place on (x, y) pairs. */
    public void a(float[] pts) {
        j v = mViewPortHandler;
        for (int n = 0; n + 1 < pts.length; n += 2) {
            pts[n] = v.f() + (pts[n] - mXMin) / mDeltaX * v.i() * v.getScaleX() + v.getTransX();
            pts[n + 1] = v.e() + (1f - (pts[n + 1] - mYMin) / mDeltaY) * v.j();
        }
    }

    /** pixelsToValue, in place on (x, y) pairs. */
    public void b(float[] pts) {
        j v = mViewPortHandler;
        float w = v.i() <= 0f ? 1f : v.i();
        float h = v.j() <= 0f ? 1f : v.j();
        for (int n = 0; n + 1 < pts.length; n += 2) {
            pts[n] = (pts[n] - v.f() - v.getTransX()) / v.getScaleX() / w * mDeltaX + mXMin;
            pts[n + 1] = (1f - (pts[n + 1] - v.e()) / h) * mDeltaY + mYMin;
        }
    }
}
