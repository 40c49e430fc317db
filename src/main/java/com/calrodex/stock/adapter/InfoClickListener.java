/*
 * Opens GeniusActivity with the trade member's id as the "id" extra, started from the feed
 * adapter's context. FeedAdapter attaches it to the info area of each trade row.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;

class InfoClickListener implements View.OnClickListener {
    final FeedAdapter feed;
    final FeedAdapter.TradeEntry entry;

    InfoClickListener(FeedAdapter feed, FeedAdapter.TradeEntry entry) {
        this.feed = feed;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(feed.context,
                GeniusActivity.class);
        intent.putExtra("id", entry.tradeItem.member.id);
        feed.context.startActivity(intent);
    }
}
