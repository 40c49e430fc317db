/*
 * Forwards a tap on the news header row of the search results to the search listener's onNewsMore,
 * doing nothing when no listener is set.
 */
package com.calrodex.stock.adapter;

import android.view.View;

class NewsMoreListener implements View.OnClickListener {
    final SearchAdapter adapter;

    NewsMoreListener(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onNewsMore();
        }
    }
}
