/*
 * Opens the recommender screen for the analyst behind one feed entry, passing that analyst's id as
 * the "id" extra and starting it through the feed adapter's context.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.RecommenderActivity;

class AnalystClickListener implements View.OnClickListener {
	final FeedAdapter adapter;
	final FeedAdapter.ViewPointEntry analystEntry;

	AnalystClickListener(FeedAdapter feedAdapter, FeedAdapter.ViewPointEntry analystEntry) {
		adapter = feedAdapter;
		this.analystEntry = analystEntry;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, RecommenderActivity.class);
		intent.putExtra("id", analystEntry.viewPointItem.analyst.id);
		adapter.context.startActivity(intent);
	}
}
