/*
 * Passes a tap on a finished issue's winning-query button, with the tapped view, to the adapter's
 * listener when one is set.
 */
package com.calrodex.stock.adapter;

import android.view.View;

class IpoQueryClickListener implements View.OnClickListener {

    final IpoListAdapter adapter;

    IpoQueryClickListener(IpoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onSuccessQueryClick(v);
        }
    }

}
