/*
 * Picks a stock from the search popup by parsing the text in the name input rather than the
 * clicked row, then loads its trade info and holdings and closes the popup.
 */
package com.calrodex.stock.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**Trade window stock search list item click listener*/
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final ActualTradeFragment fragment;

    SearchItemClickListener(ActualTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String text = fragment.stockNameInput.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            text.trim();
            // The text must have the form name(code): "ABC(600000)" splits into "ABC" and
            // "600000)", and the code is cut before the last ")"; text without "(" yields no
            // second element.
            String[] codeAndName = text.split("\\(");
            fragment.stockName = codeAndName[0];
            fragment.stockCode = codeAndName[1].substring(0, codeAndName[1].lastIndexOf(")"));
            fragment.stockFromCursor = true;
            fragment.stockTradable = true;
            fragment.loadTradeInfo();
            fragment.queryHolds(fragment.stockCode);
        }
        // The popup is dismissed even when the input is empty.
        if (fragment.searchPopup != null && fragment.searchPopup.isShowing()) {
            fragment.searchPopup.dismiss();
        }
    }
}
