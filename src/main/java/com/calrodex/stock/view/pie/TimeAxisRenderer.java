/*
 * Labels and divides a time axis in one of two fixed layouts chosen by mode: modes 0 and 2 step
 * through indexes 0 to 240 by 60, and mode 1 steps through 0 to 390 by 90. At each step the index
 * goes into pts[0], is passed through a.a and is skipped unless the result passes a visibility
 * check. a then writes a fixed time string for the known indexes, and c draws a vertical line at
 * the inner ones. The printed strings come from the switch; entries of e.r() are read only for
 * width adjustments, and any other mode draws nothing.
 */
package com.calrodex.stock.view.pie;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.github.mikephil.charting.c.f;
import com.github.mikephil.charting.g.p;
import com.github.mikephil.charting.h.h;
import com.github.mikephil.charting.h.j;

public class TimeAxisRenderer extends p {

    private int mode = 0;

    public TimeAxisRenderer(j viewPortHandler, f xAxis, com.github.mikephil.charting.h.f trans, int mode) {
        super(viewPortHandler, xAxis, trans);
        this.mode = mode;
    }

    @Override
    protected void a(Canvas c, float pos) {
        float[] pts = new float[]{0f, 0f};
        int maxIndex = this.p;
        if (this.p >= e.r().size()) {
            maxIndex = e.r().size() - 1;
        }
        // A negative this.o_2 is raised to 0. Steps count from start, so only a start of 0 hits
        // the labelled indexes; a start of 30 visits 30, 90 and so on and draws nothing.
        int start = this.o_2;
        if (this.o_2 < 0) {
            start = 0;
        }
        switch (mode) {
            case 0:
            case 2:

                // With start 0 the loop visits 0, 60, 120, 180 and 240.
                for (int i = start; i <= 240; i += 60) {
                    pts[0] = i;
                    a.a(pts);

                    if (!n.c(pts[0]))
                        continue;

                    String text = e.r().get(i);
                    if (e.q()) {
                        // When e.q() is true, the last entry of e.r() is pulled left by half its
                        // width if it is wider than twice n.b() and would run past n.n(), and
                        // index 0 is pushed right by half its width.
                        if (i == e.r().size() - 1 && e.r().size() > 1) {
                            float width = h.a(this.c, text);
                            if (width > n.b() * 2
                                    && pts[0] + width > n.n())
                                pts[0] -= width / 2;
                        } else if (i == 0) {
                            pts[0] += h.a(this.c, text) / 2f;
                        }
                    }
                    this.c.setColor(Color.parseColor("#666666"));
                    if (i == 0)
                        c.drawText("09:30", pts[0], pos, this.c);
                    if (i == 60)
                        c.drawText("10:30", pts[0], pos, this.c);
                    // Index 120 carries two times joined by a slash.
                    if (i == 120)
                        c.drawText("11:30/13:00", pts[0], pos, this.c);
                    if (i == 180)
                        c.drawText("14:00", pts[0], pos, this.c);
                    // The closing label is moved left by half the width of the bounds measured
                    // here.
                    Rect rect = new Rect();
                    this.c.getTextBounds("15:00", 0, "15:00".length(), rect);
                    if (i == 240)
                        c.drawText("15:00", pts[0] - rect.width() / 2, pos, this.c);
                }

                break;

            case 1:
                // From start 0 the loop visits 0, 90, 180, 270 and 360; the bound of 391 keeps 390
                // in range after the step-back below moves i from 360 to 300.
                for (int i = start; i <= 391; i += 90) {
                    pts[0] = i;
                    a.a(pts);


                    if (!n.c(pts[0]))
                        continue;

                    String text = e.r().get(i);

                    if (e.q()) {
                        if (i == e.r().size() - 1 && e.r().size() > 1) {
                            float width = h.a(this.c, text);
                            if (width > n.b() * 2
                                    && pts[0] + width > n.n())
                                pts[0] -= width / 2;
                        } else if (i == 0) {
                            pts[0] += h.a(this.c, text) / 2f;
                        }
                    }
                    this.c.setColor(Color.parseColor("#666666"));
                    if (i == 0)
                        c.drawText("09:30", pts[0], pos, this.c);
                    if (i == 90)
                        c.drawText("11:00", pts[0], pos, this.c);
                    if (i == 180)
                        c.drawText("12:30", pts[0], pos, this.c);
                    if (i == 270)
                        c.drawText("14:00", pts[0], pos, this.c);
                    Rect rect = new Rect();
                    this.c.getTextBounds("16:00", 0, "16:00".length(), rect);
                    // step back from 360 so the next step lands on 390, the closing label;
                    // this only happens when the point for 360 is visible
                    if (i == 360)
                        i -= 60;
                    // The closing label is moved left by half the width of the bounds measured
                    // above.
                    if (i == 390)
                        c.drawText("16:00", pts[0] - rect.width() / 2, pos, this.c);
                }
                break;
        }
    }


    @Override
    public void c(Canvas c) {
        // Lines are drawn only when both e.a() and e.m() are true.
        if (!e.a() || !e.m())
            return;
        float[] pts = new float[]{0f, 0f};


        b.setColor(Color.parseColor("#dddddd"));
        // The stroke width is read from e.e() on each call.
        b.setStrokeWidth(e.e());
        switch (mode) {
            case 0:

            case 2:
                // This loop starts at this.o_2 without the clamp used in a, and a line appears
                // only when a step lands exactly on 60, 120 or 180.
                for (int i = this.o_2; i <= 240; i += (60)) {
                    pts[0] = i;
                    a.a(pts);

                    // Visibility here is checked as n.a() <= x <= n.n() instead of through n.c as
                    // in a.
                    if (!(pts[0] >= n.a() && pts[0] <= n.n()))
                        continue;

                    // Indexes 0 and 240 get no line, and each line runs from n.c() to n.h().
                    if (i == 60)
                        c.drawLine(pts[0], n.c(), pts[0], n.h(), b);
                    if (i == 120)
                        c.drawLine(pts[0], n.c(), pts[0], n.h(), b);
                    if (i == 180)
                        c.drawLine(pts[0], n.c(), pts[0], n.h(), b);

                }
                break;
            case 1:
                // There is no step-back here, so 360 is visited but gets no line and 390 is never
                // reached; lines sit only at 90, 180 and 270.
                for (int i = this.o_2; i <= 391; i += (90)) {
                    pts[0] = i;
                    a.a(pts);

                    if (!(pts[0] >= n.a() && pts[0] <= n.n()))
                        continue;

                    if (i == 90)
                        c.drawLine(pts[0], n.c(), pts[0], n.h(), b);
                    if (i == 180)
                        c.drawLine(pts[0], n.c(), pts[0], n.h(), b);
                    if (i == 270)
                        c.drawLine(pts[0], n.c(), pts[0], n.h(), b);

                }
                break;
        }
    }
}
