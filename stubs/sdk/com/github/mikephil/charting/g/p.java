// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.g;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.h.h;
import com.github.mikephil.charting.h.j;
import com.github.mikephil.charting.renderer.AxisRenderer;

import java.util.List;

/** XAxisRenderer */
public class p extends AxisRenderer {
    /** the x axis */
    protected com.github.mikephil.charting.c.f e;
    /** first and last x index worth drawing */
    protected int o_2;
    protected int p;
    /** draw every mModulus-th label / grid line */
    protected int mModulus = 1;

    public p(j viewPortHandler, com.github.mikephil.charting.c.f xAxis, com.github.mikephil.charting.h.f trans) {
        super(viewPortHandler, trans);
        e = xAxis;
    }

    /** Sets the index bounds from the visible range and works out the label step. */
    public void calcXBounds(int lowestVisible, int highestVisible, int lastIndex) {
        List<String> values = e.r();
        float longest = 0f;
        for (String s : values) {
            longest = Math.max(longest, c.measureText(s));
        }
        longest += e.getSpaceBetweenLabels() * c.measureText("h");
        float perIndex = n.i() * n.getScaleX() / Math.max(1, values.size());
        mModulus = perIndex <= 0f ? 1 : Math.max(1, (int) Math.ceil(longest / perIndex));
        o_2 = Math.max(0, (lowestVisible / mModulus) * mModulus - mModulus);
        p = Math.min(lastIndex, (highestVisible / mModulus) * mModulus + mModulus);
    }

    /** renderAxisLabels */
    public void a(Canvas canvas) {
        if (!e.a() || !e.isDrawLabelsEnabled()) {
            return;
        }
        c.setTextAlign(Paint.Align.CENTER);
        float yOffset = h.a(4f);
        if (e.getPosition() == com.github.mikephil.charting.c.f.a_2.BOTTOM_INSIDE) {
            a(canvas, n.h() - yOffset);
        } else {
            a(canvas, n.h() + yOffset + h.calcTextHeight(c, "A"));
        }
    }

    /** drawLabels at the given baseline */
    protected void a(Canvas canvas, float pos) {
        List<String> values = e.r();
        float[] pts = new float[2];
        for (int i = o_2; i <= p && i < values.size(); i += mModulus) {
            pts[0] = i;
            pts[1] = 0f;
            a.a(pts);
            if (n.c(pts[0])) {
                canvas.drawText(values.get(i), pts[0], pos, c);
            }
        }
    }

    /** renderAxisLine */
    public void b(Canvas canvas) {
        if (!e.a() || !e.isDrawAxisLineEnabled()) {
            return;
        }
        canvas.drawLine(n.f(), n.h(), n.g(), n.h(), mAxisLinePaint);
    }

    /** renderGridLines */
    public void c(Canvas canvas) {
        if (!e.a() || !e.m()) {
            return;
        }
        b.setColor(e.c());
        b.setStrokeWidth(e.e());
        float[] pts = new float[2];
        for (int i = o_2; i <= p; i += mModulus) {
            pts[0] = i;
            a.a(pts);
            if (pts[0] >= n.a() && pts[0] <= n.n()) {
                canvas.drawLine(pts[0], n.c(), pts[0], n.h(), b);
            }
        }
    }
}
