package com.calrodex.stock.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the typed stock name or code. Text in the "name(code)" form was filled from a search
 * result and is not searched again.
 */
class StockNameWatcher implements TextWatcher {
    final ActualTradeFragment fragment;

    StockNameWatcher(ActualTradeFragment fragment) {
        this.fragment = fragment;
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
        if (key.contains("(")) {
            return;
        }
        fragment.stockFromCursor = false;
        if (key.length() > 0) {
            fragment.searchStock(key);
        } else {
            fragment.stockCode = "";
            if (fragment.searchPopup != null && fragment.searchPopup.isShowing()) {
                fragment.searchPopup.dismiss();
            }
        }
    }
}
