// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.g;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.h.h;
import com.github.mikephil.charting.h.j;
import com.github.mikephil.charting.renderer.AxisRenderer;

/** YAxisRenderer */
public class t extends AxisRenderer {
    /** the y axis */
    protected com.github.mikephil.charting.c.g f;

    public t(j viewPortHandler, com.github.mikephil.charting.c.g yAxis, com.github.mikephil.charting.h.f trans) {
        super(viewPortHandler, trans);
        f = yAxis;
    }

    private float[] entryPositions() {
        float[] positions = new float[f.n * 2];
        for (int i = 0; i < f.n; i++) {
            positions[i * 2 + 1] = f.mEntries[i];
        }
        a.a(positions);
        return positions;
    }

    /** renderAxisLabels */
    public void a(Canvas canvas) {
        if (!f.a() || !f.isDrawLabelsEnabled()) {
            return;
        }
        // Only the label paint's alignment is set here; MPAndroidChart also copies the axis's
        // typeface, text size and colour to the paint and honours an inside label position, which
        // this stub ignores.
        float xOffset = h.a(5f);
        float yOffset = h.calcTextHeight(c, "A") / 2.5f;
        float xPos;
        if (f.getAxisDependency() == com.github.mikephil.charting.c.g.a_2.LEFT) {
            c.setTextAlign(Paint.Align.RIGHT);
            xPos = n.f() - xOffset;
        } else {
            c.setTextAlign(Paint.Align.LEFT);
            xPos = n.g() + xOffset;
        }
        a(canvas, xPos, entryPositions(), yOffset);
    }

    /** drawYLabels */
    protected void a(Canvas canvas, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < f.n; i++) {
            if (!f.p() && i >= f.n - 1) {
                return;
            }
            canvas.drawText(f.c(i), fixedPosition, positions[i * 2 + 1] + offset, c);
        }
    }

    /** renderAxisLine */
    public void b(Canvas canvas) {
        if (!f.a() || !f.isDrawAxisLineEnabled()) {
            return;
        }
        float x = f.getAxisDependency() == com.github.mikephil.charting.c.g.a_2.LEFT ? n.f() : n.g();
        canvas.drawLine(x, n.e(), x, n.h(), mAxisLinePaint);
    }

    /** renderGridLines */
    public void c(Canvas canvas) {
        if (!f.a() || !f.m()) {
            return;
        }
        b.setColor(f.c());
        b.setStrokeWidth(f.e());
        float[] positions = entryPositions();
        for (int i = 0; i < f.n; i++) {
            float y = positions[i * 2 + 1];
            canvas.drawLine(n.f(), y, n.g(), y, b);
        }
    }
}
