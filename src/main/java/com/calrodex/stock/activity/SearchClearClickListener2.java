package com.calrodex.stock.activity;

import android.view.View;

class SearchClearClickListener2 implements View.OnClickListener {

    final SearchActivity activity;

    SearchClearClickListener2(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clears the stored history and the current result lists, then redraws the adapter,
        // passing true for searching.
        activity.recentHelper.clearRecent();
        activity.stockResults.clear();
        activity.personResults.clear();
        activity.sections.clear();
        activity.adapter.update(activity.stockResults, activity.personResults, activity.sections
                , activity.hotStocks, true);

    }
}
