/*
 * Opens GeniusActivity when the avatar of a trade row is tapped. It passes that row's member id as
 * the "id" extra and starts the screen from the feed adapter's context.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;

class AvatarClickListener implements View.OnClickListener {
    final FeedAdapter feed;
    final FeedAdapter.TradeEntry entry;

    AvatarClickListener(FeedAdapter feed, FeedAdapter.TradeEntry entry) {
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
