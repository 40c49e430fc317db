/*
 * Opens the stock detail screen for a tapped trade row in TradeListFragment.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.activity.StockDetailActivity;
import com.calrodex.stock.bean.TradeListNew;

class TradeItemClickListener implements AdapterView.OnItemClickListener {
    final TradeListFragment owner;

    TradeItemClickListener(TradeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from parent's adapter, so it matches what the list shows at that
        // position, and its nested trade.stock supplies both extras.
        TradeListNew.Item item = (TradeListNew.Item) parent.getAdapter().getItem(position);
        String stockCode = item.trade.stock.code;
        String stockName = item.trade.stock.name;

        Intent intent = new Intent();
        intent.setClass(owner.getActivity(), StockDetailActivity.class);
        intent.putExtra("code", stockCode);
        intent.putExtra("name",stockName);
        // Started through the fragment rather than through its activity.
        owner.startActivity(intent);
    }
}
