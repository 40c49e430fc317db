/*
 * Turns a tap on the trade cancel list's empty view into a programmatic pull-down refresh of that
 * list.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class EmptyViewClickListener2 implements View.OnClickListener
{
    final TradeCancelFragment fragment;

    EmptyViewClickListener2(TradeCancelFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.pullListView.doPullRefreshing(false, 100);
    }
}
