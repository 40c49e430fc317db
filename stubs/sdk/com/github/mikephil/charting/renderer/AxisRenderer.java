// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.h.f;
import com.github.mikephil.charting.h.h;
import com.github.mikephil.charting.h.j;

/** Shared state of the axis renderers, under the field names the app's renderers use. */
public abstract class AxisRenderer {
    /** transformer */
    protected f a;
    /** grid paint */
    protected Paint b;
    /** axis label paint */
    protected Paint c;
    /** view port */
    protected j n;
    protected Paint mAxisLinePaint;

    public AxisRenderer(j viewPortHandler, f trans) {
        n = viewPortHandler;
        a = trans;
        b = new Paint();
        b.setColor(Color.GRAY);
        b.setStrokeWidth(1f);
        b.setStyle(Paint.Style.STROKE);
        c = new Paint(Paint.ANTI_ALIAS_FLAG);
        c.setColor(Color.BLACK);
        c.setTextSize(h.a(10f));
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setColor(Color.GRAY);
        mAxisLinePaint.setStrokeWidth(1f);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }
}
