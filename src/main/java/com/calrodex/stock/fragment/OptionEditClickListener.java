/*
 * Opens the watchlist edit screen from the market header's edit title. It also resets the
 * watchlist fragment's sort, but only if that page has already been created.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.OptionEditActivity;

class OptionEditClickListener implements View.OnClickListener {

    final MarketFragment2 fragment;

    OptionEditClickListener(MarketFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(StockApp.getInstance().getApplicationContext(), OptionEditActivity.class);
        fragment.startActivity(intent);
        // The watchlist page is created lazily by the pager adapter, so it can still be null here.
        if (fragment.optionFragment != null) {
            fragment.optionFragment.resetSort();
        }
    }
}
