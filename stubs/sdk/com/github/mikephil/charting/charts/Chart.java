// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Base of the chart views: view port, animator, data, legend and the touch switch. */
public abstract class Chart extends View {
    /** view port */
    protected ViewPortHandler K;
    /** animator */
    protected ChartAnimator L;
    /** the data */
    protected ChartData<?> u;
    /** touch enabled */
    protected boolean E = true;
    protected String mDescription = "";
    protected String mNoDataText = "No chart data available.";
    protected Legend mLegend;

    public Chart(Context context) {
        super(context);
        setup();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        K = new ViewPortHandler();
        L = new ChartAnimator();
        mLegend = new Legend();
        setWillNotDraw(false);
    }

    /** init; the concrete charts call it at the end of their constructors */
    protected void a() {
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setNoDataText(String text) {
        mNoDataText = text == null ? "" : text;
    }

    /** clear: drops the data; the chart shows the no-data text until new data is set */
    public void t() {
        u = null;
        invalidate();
    }

    protected void drawNoData(Canvas canvas) {
        if (mNoDataText.length() > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(com.github.mikephil.charting.h.h.a(12f));
            paint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, paint);
        }
    }

    public void setTouchEnabled(boolean enabled) {
        E = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return K;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        K.setChartDimens(w, h);
    }
}
