package com.calrodex.stock.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A changed price asks again for the largest volume that can be ordered at it.
 */
class PriceWatcher implements TextWatcher {
    final ActualTradeFragment fragment;

    PriceWatcher(ActualTradeFragment fragment) {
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
        fragment.entrustPrice = s.toString();
        // queryMaxVolume itself skips a missing stock or a price that is not a number.
        if (fragment.stockTradable) {
            fragment.queryMaxVolume();
        }
    }
}
