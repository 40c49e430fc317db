/*
 * Applies a page of subscription orders to SubscribeOrderFragment and updates its paging state:
 * offset, loadedCount and whether pull-up loading is allowed.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.SubscribeOrder;
import com.calrodex.stock.net.ApiCallback;

class SubscribeOrderCallback extends ApiCallback {
    final SubscribeOrderFragment fragment;
    /**
     * True when the request re-fetched all shown rows at once rather than one 20-row page.
     */
    final boolean reload;

    SubscribeOrderCallback(SubscribeOrderFragment fragment, Context ctx, Class clz, boolean reload) {
        super(ctx, clz);
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override public void onResult(Object data) {
        fragment.stopRefreshing();
        if (data != null) {
            SubscribeOrder orders = (SubscribeOrder) data;
            // An offset of 0 means a first page or a reload, so the rows replace the list and the
            // empty view follows the row count.
            if (fragment.offset == 0) {
                fragment.adapter.setItems(orders.lists);
                if (orders.lists.size() == 0) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyView.setVisibility(View.GONE);
                }
            } else {
                fragment.adapter.appendItems(orders.lists);
            }

            // Example: offset 0 and 20 rows give offset 20, loadedCount 20 and pull-up on. A
            // following 5-row page then gives loadedCount 25, offset 0 and pull-up off. A reload
            // never advances offset.
            if (orders.lists.size() >= 20) {
                if (!reload) {
                    fragment.offset += 20;
                    fragment.listView.setPullLoadEnabled(true);
                } else {
                    fragment.listView.setPullLoadEnabled(false);
                }
                fragment.loadedCount = orders.lists.size();
            } else {
                fragment.loadedCount = fragment.offset + orders.lists.size();
                fragment.offset = 0;
                fragment.listView.setPullLoadEnabled(false);
            }
        }
    }
}
