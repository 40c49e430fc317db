package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the stock database while text is entered; empty text brings back the recent picks.
 */
class SearchTextWatcher2 implements TextWatcher {
    final SelectStockActivity activity;

    SearchTextWatcher2(SelectStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String term = s.toString().trim();
        activity.search(term, term.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
