/*
 * Converts a remote SearchResult into StockEntity rows for SearchStockActivity, keeping only the
 * items flagged as stocks.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.SearchResult;
import com.calrodex.stock.db.StockEntity;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the stocks of a remote search in place of the local matches.
 */
class StockSearchResultCallback extends ApiCallback {
    final SearchStockActivity activity;

    StockSearchResultCallback(SearchStockActivity activity, Context context, Class<?> cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // A null result or a null list leaves the current local matches on screen.
        if (result == null || ((SearchResult) result).lists == null) {
            return;
        }
        List<StockEntity> found = new ArrayList<StockEntity>();
        for (SearchResult.Item item : ((SearchResult) result).lists) {
            // Items that are not stocks are dropped. If none is a stock, an empty list replaces
            // the matches.
            if (item.isStock) {
                StockEntity stock = new StockEntity();
                stock.setCode(item.code);
                stock.setName(item.name);
                // The boolean collect flag is stored on the entity as 1 or 0.
                stock.setCollect(item.collect ? 1 : 0);
                found.add(stock);
            }
        }
        // stocks is replaced before the adapter gets the list, so both refer to the same rows.
        activity.stocks = found;
        activity.stockAdapter.setData(found, false);
    }
}
