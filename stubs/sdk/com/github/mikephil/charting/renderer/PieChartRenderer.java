// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.h.h;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Draws the slices into a bitmap (so a transparent hole can be cut), then the hole, centre text and values. */
public class PieChartRenderer {
    protected PieChart mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint;
    protected Paint mValuePaint;
    protected Paint mHolePaint;
    protected Paint mCenterTextPaint;
    protected Bitmap mDrawBitmap;
    protected Canvas mBitmapCanvas;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setColor(Color.WHITE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(h.a(13f));
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mHolePaint.setStyle(Paint.Style.FILL);
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.n();
        int height = (int) mViewPortHandler.m();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mDrawBitmap == null || mDrawBitmap.getWidth() != width || mDrawBitmap.getHeight() != height) {
            mDrawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mDrawBitmap);
        }
        mDrawBitmap.eraseColor(Color.TRANSPARENT);
        for (PieDataSet set : mChart.getData().getDataSets()) {
            if (!set.getYVals().isEmpty()) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, PieDataSet dataSet) {
        float angle = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        int offset = 0;
        for (PieDataSet set : mChart.getData().getDataSets()) {
            if (set == dataSet) {
                break;
            }
            offset += set.getYVals().size();
        }
        List<Entry> entries = dataSet.getYVals();
        for (int j = 0; j < entries.size(); j++) {
            float sweep = drawAngles[offset + j];
            if (Math.abs(entries.get(j).getVal()) > 0.000001f) {
                mRenderPaint.setColor(dataSet.getColor(j));
                mBitmapCanvas.drawArc(mChart.getCircleBox(), angle + dataSet.getSliceSpace() / 2f,
                        sweep * mAnimator.getPhaseY() - dataSet.getSliceSpace() / 2f, true, mRenderPaint);
            }
            angle += sweep * mAnimator.getPhaseX();
        }
    }

    /** hole and centre text, then the slice bitmap onto the canvas */
    public void drawExtras(Canvas c) {
        if (mBitmapCanvas == null) {
            return;
        }
        PointF center = mChart.getCenterCircleBox();
        // Only the hole is drawn here. MPAndroidChart's renderer also draws a semi-transparent
        // circle around the hole when the transparent circle radius is larger than the hole
        // radius, and this stub draws no such circle.
        if (mChart.isDrawHoleEnabled()) {
            float holeRadius = mChart.getRadius() / 100f * mChart.getHoleRadius();
            mHolePaint.setXfermode(mChart.isHoleTransparent() ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
            mBitmapCanvas.drawCircle(center.x, center.y, holeRadius, mHolePaint);
        }
        c.drawBitmap(mDrawBitmap, 0, 0, null);
        // The centre text is drawn as a single line here, even when it contains line breaks.
        // MPAndroidChart's renderer breaks the centre text at line breaks and draws each line.
        if (mChart.isDrawHoleEnabled() && mChart.isDrawCenterTextEnabled() && mChart.getCenterText().length() > 0) {
            mCenterTextPaint.setColor(mChart.getCenterTextColor());
            mCenterTextPaint.setTextSize(h.a(mChart.getCenterTextSize()));
            float y = center.y - (mCenterTextPaint.ascent() + mCenterTextPaint.descent()) / 2f;
            c.drawText(mChart.getCenterText(), center.x, y, mCenterTextPaint);
        }
    }

    /** values (and x labels) at the middle of each slice's ring */
    public void drawValues(Canvas c) {
        PointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float off = radius / 10f * 3.6f;
        if (mChart.isDrawHoleEnabled()) {
            off = (radius - (radius / 100f * mChart.getHoleRadius())) / 2f;
        }
        radius -= off;
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        PieData data = mChart.getData();
        float sum = mChart.getYValueSum();
        boolean drawXVals = mChart.isDrawSliceTextEnabled();
        int cnt = 0;
        for (PieDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getYVals();
            if (!set.isDrawValuesEnabled() && !drawXVals) {
                cnt += entries.size();
                continue;
            }
            applyValueTextStyle(set);
            for (int j = 0; j < entries.size(); j++, cnt++) {
                double angle = Math.toRadians(mChart.getRotationAngle() + absoluteAngles[cnt] - drawAngles[cnt] / 2f);
                float x = (float) (radius * Math.cos(angle) + center.x);
                float y = (float) (radius * Math.sin(angle) + center.y);
                float value = mChart.isUsePercentValuesEnabled() && sum != 0f
                        ? entries.get(j).getVal() / sum * 100f : entries.get(j).getVal();
                if (set.isDrawValuesEnabled()) {
                    c.drawText(set.getValueFormatter().getFormattedValue(value), x, y, mValuePaint);
                }
                if (drawXVals && j < data.getXValCount()) {
                    c.drawText(data.getXVals().get(j), x, y + mValuePaint.getTextSize(), mValuePaint);
                }
            }
        }
    }

    protected void applyValueTextStyle(DataSet<?> set) {
        mValuePaint.setTextSize(set.getValueTextSize());
    }
}
