/*
 * Applies a multi-search response to the search screen. The trader and section lists replace the
 * screen's person and section results. The adapter is then redrawn with the existing stock results
 * and hot stocks.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.SearchMultiple;
import com.calrodex.stock.net.ApiCallback;

class SearchMultipleCallback extends ApiCallback {

    final SearchActivity activity;
    /**
     * Fixed at construction and handed unchanged to the adapter update.
     */
    final boolean searching;

    SearchMultipleCallback(SearchActivity activity, Context context, Class<?> cls, boolean
            searching) {
        super(context, cls);
        this.activity = activity;
        this.searching = searching;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            SearchMultiple searchMultiple = (SearchMultiple) result;
            activity.personResults = searchMultiple.trader;
            activity.sections = searchMultiple.section;
            activity.adapter.update(activity.stockResults, activity.personResults, activity.sections
                    , activity.hotStocks
                    , searching);
        }
    }

    /**
     * This override leaves the screen's results untouched on a network error.
     */
    @Override
    public void onNetworkError() {
    }
}
