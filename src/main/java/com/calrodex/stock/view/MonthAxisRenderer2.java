/*
 * Renders x-axis labels and vertical grid lines only at month changes in the list of date strings
 * from e.r(). Both drawing methods walk indices from 0 up to the last visible one and share
 * isMonthBoundary to find a change. After each hit they skip 14 indices, so labels and lines land
 * on the same entries and are at least 14 points apart.
 */
package com.calrodex.stock.view;

import android.graphics.Canvas;
import android.graphics.Color;

import com.github.mikephil.charting.g.p;

/**
 * X轴渲染器，只在每月的第一个数据点处绘制年月标签和竖直网格线
 */
public class MonthAxisRenderer2 extends p {

    public MonthAxisRenderer2(com.github.mikephil.charting.h.j viewPortHandler, com.github.mikephil.charting.c.f xAxis,
            com.github.mikephil.charting.h.f trans) {
        super(viewPortHandler, xAxis, trans);
    }

    // 日期格式为 yyyy-MM-dd：当天是1号，或与前一个点不在同一个月时为月份分界
    private boolean isMonthBoundary(int index) {
        boolean should = false;
        String s = e.r().get(index);
        if (s.isEmpty()) return false;
        // Month comes from characters 5-6 and day from characters 8-9. For example, '2020-03-01'
        // is a boundary because it is day 1, and '2020-03-02' after '2020-02-28' is one because
        // the month changed. A first entry that is not day 1 is not a boundary.
        int m = Integer.parseInt(s.substring(5, 7));
        int d = Integer.parseInt(s.substring(8, 10));
        if (d == 1) {
            should = true;
        } else if (index == 0) {
            should = false;
        } else if (Integer.parseInt(e.r().get(index - 1).substring(5, 7)) != m) {
            should = true;
        }
        return should;
    }


    @Override
    protected void a(Canvas canvas, float y) {
        // draw labels
        c.setColor(Color.parseColor("#666666"));
        c.setTextSize(com.github.mikephil.charting.h.h.a(10f));
        float[] positions = new float[]{0f, 0f};
        // p is clamped to the last valid index so get(i) stays in range.
        int lastLabel = p;
        int firstLabel = o_2;
        if (lastLabel >= e.r().size()) {
            lastLabel = e.r().size() - 1;
        }
        int i = 0;
        while (i <= lastLabel) {

            positions[0] = i;
            if (!isMonthBoundary(i)) {
                i++;
                continue;
            }
            a.a(positions);
            if (n.c(positions[0])) {
                String label = e.r().get(i);
                // Keeps only year and month, e.g. '2020-03-15' becomes '2020-03'.
                label = label.substring(0, 7);
                if (e.q()) {
                    if (i == e.r().size() - 1 && e.r().size() > 1) {
                        float width = com.github.mikephil.charting.h.h.a(c, label);
                        if (width > n.b() * 2 && positions[0] + width > n.n()) positions[0] -= (width / 2);
                    } else if (i == 0) {
                        // draw the first label at the edge of the viewport
                        float width = com.github.mikephil.charting.h.h.a(c, label);
                        positions[0] += width / 2;
                    }
                }
                canvas.drawText(label, positions[0], y, c);
            }
            // Jumps 14 entries past a boundary, so a month change closer than that gets no label;
            // after a boundary at 3 the search resumes at 17.
            i += 14;


        }
    }

    @Override
    public void c(Canvas c) {
        // Inside this method c is the Canvas parameter, not the text paint used in a.
        if (!e.a() || !e.m()) return;

        float[] position = new float[]{
                0f, 0f,
        };
        b.setColor(e.c());
        b.setStrokeWidth(e.e());
        int lastLine = p;
        if (lastLine >= e.r().size()) {
            lastLine = e.r().size() - 1;
        }
        int i = 0;
        while (i <= lastLine) {
            if (!isMonthBoundary(i)) {
                i++;
                continue;
            }
            position[0] = i;
            a.a(position);
            if (position[0] >= n.a() && position[0] <= n.n()) {
                c.drawLine(position[0], n.c(), position[0], n.h(), b);
            }
            i += 14;

        }
    }
}
