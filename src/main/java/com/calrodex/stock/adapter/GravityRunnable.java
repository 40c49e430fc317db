/*
 * Left-aligns a TextView whose text wraps past one line and right-aligns it otherwise; run it
 * after layout, since a TextView not yet laid out reports 0 lines and gets right.
 */
package com.calrodex.stock.adapter;

import android.view.Gravity;
import android.widget.TextView;

class GravityRunnable implements Runnable {
    final TextView textView;
    final CompanyDetailAdapter adapter;

    GravityRunnable(CompanyDetailAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;

    }

    @Override
    public void run() {
        if (textView.getLineCount() > 1) {
            textView.setGravity(Gravity.LEFT);
        } else {
            textView.setGravity(Gravity.RIGHT);
        }
    }
}
