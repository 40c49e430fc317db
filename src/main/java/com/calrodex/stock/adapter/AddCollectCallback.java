/*
 * Handles the reply to a collect request started by SearchAdapter.addStock. On a result it clears
 * the tapped action view's drawables, records the stock code through the adapter's saveCollected
 * and shows the added label. Network errors do nothing, so the row keeps its add icon.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.db.StockEntity;
import com.calrodex.stock.net.ApiCallback;

class AddCollectCallback extends ApiCallback {
    final SearchAdapter adapter;
    final View view;
    final StockEntity stock;

    AddCollectCallback(SearchAdapter adapter, Context context, Class cls, View view, StockEntity stock) {
        super(context, cls);
        this.adapter = adapter;
        this.view = view;
        this.stock = stock;
    }

    @Override
    public void onResult(Object result) {
        TextView action = (TextView) view;
        action.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        adapter.saveCollected(stock.getCode());
        action.setText(R.string.search_action_added);
    }

    @Override
    public void onNetworkError() {
    }
}
