/*
 * Applies a page of recently listed stocks to SubNewFragment and ends its refresh state when the
 * response completes.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.StockSubNewBean;
import com.calrodex.stock.net.ApiCallback;

class SubNewCallback extends ApiCallback {
    final SubNewFragment fragment;

    SubNewCallback(SubNewFragment fragment, Context ctx, Class clz) {
        super(ctx, clz);
        this.fragment = fragment;
    }

    /**
     * Clears loading and closes both indicators once the response completes, whatever onResult
     * did.
     */
    @Override protected void onResponseComplete() {
        super.onResponseComplete();
        fragment.stopRefreshing();
    }

    @Override public void onResult(Object data) {
        if (data != null) {
            StockSubNewBean list = (StockSubNewBean) data;
            if (fragment.offset == 0) {
                if (fragment.adapter != null && list.lists != null) {
                    fragment.adapter.setItems(list.lists);
                }
            } else {
                if (fragment.adapter != null && list.lists != null) {
                    fragment.adapter.appendItems(list.lists);
                }
            }
            // A page of 20 or more rows advances offset by its size, so the next page continues
            // there. A shorter or missing page resets offset to 0, which marks the end. Example:
            // 20 rows move offset from 0 to 20; a following page of 7 rows is appended and offset
            // returns to 0.
            if (list.lists != null && list.lists.size() >= 20) {
                fragment.offset += list.lists.size();
            } else {
                fragment.offset = 0;
            }
        }
    }
}
