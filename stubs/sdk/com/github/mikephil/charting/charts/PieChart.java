// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;

/** Pie chart: slices by value share, an optional hole with a centre text, slice values and labels. */
public class PieChart extends Chart {
    /** the renderer */
    protected PieChartRenderer J;

    /**
     * Imitates the library's pie chart. setData turns each entry's share of the value sum into a
     * sweep angle and a running total. onDraw fits a square circle box into the view port, and the
     * renderer then draws slices, extras and values from these getters.
     */
    private final RectF mCircleBox = new RectF();
    private float[] mDrawAngles = new float[0];
    private float[] mAbsoluteAngles = new float[0];
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mDrawHole = true;
    private boolean mHoleTransparent = false;
    private float mHoleRadius = 50f;
    private boolean mDrawCenterText = true;
    private String mCenterText = "";
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;
    private boolean mUsePercentValues = false;
    private boolean mDrawSliceText = true;

    public PieChart(Context context) {
        super(context);
        a();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        a();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        a();
    }

    @Override
    protected void a() {
        super.a();
        J = new PieChartRenderer(this, L, K);
    }

    public void setData(PieData data) {
        u = data;
        calcAngles();
        invalidate();
    }

    public PieData getData() {
        return (PieData) u;
    }

    private void calcAngles() {
        PieData data = getData();
        int count = 0;
        for (PieDataSet set : data.getDataSets()) {
            count += set.getYVals().size();
        }
        mDrawAngles = new float[count];
        mAbsoluteAngles = new float[count];
        float sum = data.getYValueSum();
        int cnt = 0;
        for (PieDataSet set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                mDrawAngles[cnt] = sum == 0f ? 0f : Math.abs(e.getVal()) / sum * 360f;
                mAbsoluteAngles[cnt] = cnt == 0 ? mDrawAngles[cnt] : mAbsoluteAngles[cnt - 1] + mDrawAngles[cnt];
                cnt++;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (u == null) {
            drawNoData(canvas);
            return;
        }
        float diameter = Math.min(K.i(), K.j());
        float cx = K.f() + K.i() / 2f;
        float cy = K.e() + K.j() / 2f;
        mCircleBox.set(cx - diameter / 2f, cy - diameter / 2f, cx + diameter / 2f, cy + diameter / 2f);
        J.drawData(canvas);
        J.drawExtras(canvas);
        J.drawValues(canvas);
    }

    public float getYValueSum() {
        return getData().getYValueSum();
    }

    public float[] getDrawAngles() {
        return mDrawAngles;
    }

    public float[] getAbsoluteAngles() {
        return mAbsoluteAngles;
    }

    public RectF getCircleBox() {
        return mCircleBox;
    }

    public PointF getCenterCircleBox() {
        return new PointF(mCircleBox.centerX(), mCircleBox.centerY());
    }

    public float getRadius() {
        return Math.min(mCircleBox.width(), mCircleBox.height()) / 2f;
    }

    /** no slice is ever highlighted here */
    public boolean needsHighlight(int xIndex, int dataSetIndex) {
        // Always false here, so no slice is drawn highlighted. The library returns true for slices
        // in its highlight list.
        return false;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        // Never read in this stub, which has no touch handling. The library's pie turns with a
        // drag while rotation is enabled.
        mRotationEnabled = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleColorTransparent(boolean transparent) {
        mHoleTransparent = transparent;
    }

    public boolean isHoleTransparent() {
        return mHoleTransparent;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public float getHoleRadius() {
        return mHoleRadius;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    public void setCenterText(String text) {
        mCenterText = text == null ? "" : text;
    }

    public String getCenterText() {
        return mCenterText;
    }

    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = sizeDp;
    }

    public float getCenterTextSize() {
        return mCenterTextSize;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public int getCenterTextColor() {
        return mCenterTextColor;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public boolean isDrawSliceTextEnabled() {
        return mDrawSliceText;
    }
}
