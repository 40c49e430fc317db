/*
 * Starts RecommenderActivity from the adapter's context with the "id" extra set to the analyst id
 * of the wrapped CompanyDetailAdapter viewpoint, the same extra that StockDetailAdapter's avatar
 * listener sends.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.RecommenderActivity;

class RelatedAnalystClickListener implements View.OnClickListener {
    final CompanyDetailAdapter adapter;
    final CompanyDetailAdapter.ViewpointItem item;

    RelatedAnalystClickListener(CompanyDetailAdapter adapter, CompanyDetailAdapter.ViewpointItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, RecommenderActivity.class);
        intent.putExtra("id", item.item.analyst.id);
        adapter.context.startActivity(intent);
    }
}
