package com.calrodex.stock.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the typed stock name or code. Text in the "name(code)" form was filled from a search
 * result and is not searched again.
 */
class StockNameWatcher2 implements TextWatcher {
    final TradeFragment2 host;

    StockNameWatcher2(TradeFragment2 host) {
        this.host = host;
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
        if (key.length() > 0) {
            host.searchStock(key);
        } else {
            host.stockCode = "";
            if (host.emptyPopup != null && host.emptyPopup.isShowing()) {
                host.emptyPopup.dismiss();
            }
        }
    }
}
