package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the local stock table while text is typed; empty text brings back the recent searches.
 */
class StockSearchTextWatcher implements TextWatcher {
    final SearchStockActivity activity;

    StockSearchTextWatcher(SearchStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String key = s.toString().trim();
        if (key.length() > 0) {
            activity.searchStocks(key);
        } else {
            activity.loadRecentStocks();
        }
    }
}
