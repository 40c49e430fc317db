/*
 * Handles taps on the search screen's result list. It takes the StockEntity at that position from
 * the adapter, hides the keyboard, saves the stock with the recent-search helper and opens a
 * screen chosen by the stock's market code.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.db.StockEntity;
import com.calrodex.stock.util.ActivityNavigator;

/**
 * Keeps the tapped stock among the recent searches and opens it, by market as SearchActivity does.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final SearchStockActivity activity;

    ItemClickListener(SearchStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StockEntity stock = (StockEntity) parent.getAdapter().getItem(position);
        // A null item stops here, before anything is saved or opened.
        if (stock == null) {
            return;
        }
        activity.hideKeyboard();
        activity.recentSearchHelper.saveRecent(stock);
        // Markets 0 and 1 open stock detail with 0, and markets 3 to 5 open it with 1. Markets 2
        // and 6 open quotation info with 0 and 1. Markets 11 and 12 open fund detail. Any other
        // code is still saved as recent but opens nothing.
        switch (stock.getMarket()) {
            case 0:
            case 1:
                ActivityNavigator.startStockDetail(activity, stock.getCode(), stock.getName(), 0);
                break;
            case 2:
                ActivityNavigator.startQuotationInfo(activity, stock.getCode(), stock.getName(), 0);
                break;
            case 3:
            case 4:
            case 5:
                ActivityNavigator.startStockDetail(activity, stock.getCode(), stock.getName(), 1);
                break;
            case 6:
                ActivityNavigator.startQuotationInfo(activity, stock.getCode(), stock.getName(), 1);
                break;
            case 11:
            case 12:
                ActivityNavigator.startFundDetail(activity, stock.getCode(), stock.getName());
                break;
            default:
                break;
        }
    }
}
