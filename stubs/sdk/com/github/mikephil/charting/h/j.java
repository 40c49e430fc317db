// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.h;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * ViewPortHandler: content rect inside the chart and the horizontal touch zoom/pan (scale and
 * translation in pixels, kept within the content).
 */
public class j {
    private final RectF mContentRect = new RectF();
    private float mChartWidth;
    private float mChartHeight;
    private float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;
    private float mScaleX = 1f;
    private float mTransX = 0f;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private final Matrix mMatrixTouch = new Matrix();

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        updateContentRect();
        limitTransAndScale();
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
        updateContentRect();
        limitTransAndScale();
    }

    private void updateContentRect() {
        mContentRect.set(mOffsetLeft, mOffsetTop, Math.max(mOffsetLeft, mChartWidth - mOffsetRight),
                Math.max(mOffsetTop, mChartHeight - mOffsetBottom));
    }

    /** offsetLeft */
    public float a() { return mContentRect.left; }
    /** offsetRight */
    public float b() { return mChartWidth - mContentRect.right; }
    /** offsetTop */
    public float c() { return mContentRect.top; }
    /** offsetBottom */
    public float d() { return mChartHeight - mContentRect.bottom; }
    /** contentTop */
    public float e() { return mContentRect.top; }
    /** contentLeft */
    public float f() { return mContentRect.left; }
    /** contentRight */
    public float g() { return mContentRect.right; }
    /** contentBottom */
    public float h() { return mContentRect.bottom; }
    /** contentWidth */
    public float i() { return mContentRect.width(); }
    /** contentHeight */
    public float j() { return mContentRect.height(); }
    /** chart height */
    public float m() { return mChartHeight; }
    /** chart width */
    public float n() { return mChartWidth; }

    /** isInBoundsX */
    public boolean c(float x) {
        return x >= mContentRect.left - 1 && x <= mContentRect.right + 1;
    }

    /** isInBoundsY */
    public boolean d(float y) {
        return y >= mContentRect.top && y <= mContentRect.bottom;
    }

    /** setMaximumScaleX */
    public void k(float maxScaleX) {
        mMaxScaleX = Math.max(1f, maxScaleX);
        limitTransAndScale();
    }

    public void setMinimumScaleX(float minScaleX) {
        mMinScaleX = Math.max(1f, minScaleX);
        limitTransAndScale();
    }

    /** fitScreen: scale 1 (or the minimum scale), no translation. */
    public Matrix o() {
        mScaleX = 1f;
        mTransX = 0f;
        limitTransAndScale();
        return p();
    }

    /** getMatrixTouch */
    public Matrix p() {
        mMatrixTouch.reset();
        mMatrixTouch.setScale(mScaleX, 1f);
        mMatrixTouch.postTranslate(mTransX, 0f);
        return mMatrixTouch;
    }

    /** refresh: takes scale and translation from the given matrix. */
    public Matrix a(Matrix newMatrix, View chart, boolean invalidate) {
        float[] v = new float[9];
        newMatrix.getValues(v);
        mScaleX = v[Matrix.MSCALE_X];
        mTransX = v[Matrix.MTRANS_X];
        limitTransAndScale();
        if (invalidate) {
            chart.invalidate();
        }
        return p();
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getTransX() {
        return mTransX;
    }

    public void translate(float dx) {
        mTransX += dx;
        limitTransAndScale();
    }

    public void setTransX(float transX) {
        mTransX = transX;
        limitTransAndScale();
    }

    /** Scales by factor around the pixel x, keeping the value under it in place. */
    public void zoom(float factor, float pivotX) {
        float u = pivotX - mContentRect.left;
        float c = (u - mTransX) / mScaleX;
        mScaleX *= factor;
        limitTransAndScale();
        mTransX = u - c * mScaleX;
        limitTransAndScale();
    }

    private void limitTransAndScale() {
        mScaleX = Math.min(Math.max(mScaleX, mMinScaleX), Math.max(mMinScaleX, mMaxScaleX));
        float maxTrans = -(mContentRect.width() * (mScaleX - 1f));
        mTransX = Math.max(Math.min(mTransX, 0f), maxTrans);
    }
}
