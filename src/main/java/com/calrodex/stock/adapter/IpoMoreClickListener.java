/*
 * Forwards a click on the today title's more button to the adapter's listener, and does nothing
 * when no listener is set.
 */
package com.calrodex.stock.adapter;

import android.view.View;

class IpoMoreClickListener implements View.OnClickListener {
    final IpoListAdapter adapter;

    IpoMoreClickListener(IpoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onMoreClick();
        }
    }
}
