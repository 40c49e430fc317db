/*
 * Handles the main k-line data request for KlineFragment. onStart makes the chart container
 * INVISIBLE, which keeps its space, and shows the progress bar. onResult stores the returned lists
 * in klineData and calls setupCharts.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.StockKlineNew;
import com.calrodex.stock.net.ApiCallback;

class KlineLoadCallback extends ApiCallback {
    final KlineFragment owner;

    KlineLoadCallback(KlineFragment fragment, Context context, Class cls) {
        super(context, cls);
        owner = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.owner.chartContainer.setVisibility(View.INVISIBLE);
        this.owner.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(Object result) {
        // The progress bar is hidden before parsing, so it also disappears when the result is null
        // or when the cast or setupCharts throws; such exceptions are printed and not passed on.
        this.owner.progressBar.setVisibility(View.GONE);
        if (result != null) {
            try {
                this.owner.klineData = ((StockKlineNew) result).lists;
                if (this.owner.klineData != null) {
                    this.owner.setupCharts();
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

    @Override
    protected void onError(int code, String error) {
        super.onError(code, error);
        this.owner.progressBar.setVisibility(View.GONE);
    }
}
