/*
 * Handles the request that loads data for the selected indicator in KlineFragment. onStart shows
 * the progress bar and hides the indicator slots, and onResult stores the returned lists in
 * displayData and calls showActiveIndicator when they are non-null.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.StockKlineNew;
import com.calrodex.stock.net.ApiCallback;

class KlineFilterCallback extends ApiCallback {
    final KlineFragment owner;

    KlineFilterCallback(KlineFragment fragment, Context context, Class cls) {
        super(context, cls);
        owner = fragment;
    }

    @Override
    public void onStart() {
        this.owner.progressBar.setVisibility(View.VISIBLE);
        // Keep the slot of the selected indicator, hide all others
        for (int i = 1; i < owner.chartContainer.getChildCount(); i++) {
            View childAt = owner.chartContainer.getChildAt(i);
            if (childAt.getTag().equals(this.owner.norm)) {
                childAt.setVisibility(View.INVISIBLE);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResult(Object result) {
        this.owner.progressBar.setVisibility(View.GONE);
        if (result != null) {
            try {
                this.owner.displayData = ((StockKlineNew) result).lists;
                if (this.owner.displayData != null) {
                    this.owner.showActiveIndicator();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNetworkError() {
        this.owner.progressBar.setVisibility(View.GONE);
    }
}
