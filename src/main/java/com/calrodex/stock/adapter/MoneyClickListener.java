/*
 * Forwards a row click to the adapter's money listener together with the amount text captured when
 * the row was bound.
 */
package com.calrodex.stock.adapter;

import android.view.View;

class MoneyClickListener implements View.OnClickListener {
    final String money;
    final AdmireAdapter adapter;

    MoneyClickListener(AdmireAdapter adapter, String money) {
        this.adapter = adapter;
        this.money = money;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still receives clicks.
        if (adapter.clickListener != null)
            adapter.clickListener.onMoneyClick(money);
    }
}
