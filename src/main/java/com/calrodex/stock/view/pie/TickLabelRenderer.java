/*
 * Splits the span that starts at n.f() and is n.i() wide into five equal columns: a writes each
 * string of e.k at a column centre, and c draws the four dividers between the columns.
 */
package com.calrodex.stock.view.pie;

import android.graphics.Canvas;
import android.graphics.Color;

import com.github.mikephil.charting.c.f;
import com.github.mikephil.charting.g.p;
import com.github.mikephil.charting.h.j;

public class TickLabelRenderer extends p {

    public TickLabelRenderer(j viewPortHandler, f xAxis, com.github.mikephil.charting.h.f trans) {
        super(viewPortHandler, xAxis, trans);
    }


    /**
     * draws the x-labels on the specified y-position
     *
     * @param pos
     */
    @Override
    protected void a(Canvas c, float pos) {
        // Nothing is drawn when the list is null or empty.
        if (e.k == null || (e.k.size() == 0)) return;
        this.c.setColor(Color.parseColor("#666666"));
        for (int i = 0; i < e.k.size(); i++) {
            // For i = 0, x lands one tenth of the way across and for i = 4 at nine tenths; a sixth
            // entry would fall past the last column.
            c.drawText(e.k.get(i), n.f() + n.i() * (2 * i + 1) / 10, pos, this.c);
        }
    }


    @Override
    public void c(Canvas c) {
        // Lines run from top + height to top at each fifth of the width, with none at the two
        // outer edges.
        float left = n.f(), width = n.i(), height = n.j(), top = n.e();

        c.drawLine(left + width / 5, top + height, left + width / 5, top, b);
        c.drawLine(left + width * 2 / 5, top + height, left + width * 2 / 5, top, b);
        c.drawLine(left + width * 3 / 5, top + height, left + width * 3 / 5, top, b);
        c.drawLine(left + width * 4 / 5, top + height, left + width * 4 / 5, top, b);
    }
}
