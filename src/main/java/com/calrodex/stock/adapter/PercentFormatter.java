/*
 * Turns a float into a whole-number percent string; "###" rounds half-even, so 42.7 gives "43%"
 * and 12.5 gives "12%".
 */
package com.calrodex.stock.adapter;

import java.text.DecimalFormat;

class PercentFormatter implements com.github.mikephil.charting.h.i {
    final CompanyDetailAdapter adapter;

    PercentFormatter(CompanyDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public String a(float v) {
        return new DecimalFormat("###").format(v) + "%";
    }
}
