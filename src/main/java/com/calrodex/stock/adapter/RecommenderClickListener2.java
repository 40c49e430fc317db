/*
 * Opens RecommenderActivity for the analyst of a viewpoint row, passing analyst.id as the "id"
 * extra. FeedAdapter attaches it to the avatar of each viewpoint row.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.RecommenderActivity;

class RecommenderClickListener2 implements View.OnClickListener {
    final FeedAdapter feed;
    final FeedAdapter.ViewPointEntry entry;

    RecommenderClickListener2(FeedAdapter feed, FeedAdapter.ViewPointEntry entry) {
        this.feed = feed;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(feed.context, RecommenderActivity.class);
        intent.putExtra("id", entry.viewPointItem.analyst.id);
        feed.context.startActivity(intent);
    }
}
