/*
 * Forward button handler: after the adapter's login check passes, it opens the add-topic screen in
 * "transmit" mode for the bound item; otherwise this listener does nothing more.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class TransmitClickListener3 implements View.OnClickListener {
    final FeedAdapter3 adapter;
    final WeiboItem item;
    TransmitClickListener3(FeedAdapter3 adapter, WeiboItem item) {
        this.adapter=adapter;
        this.item=item;
    }
    @Override
    public void onClick(View source) {
        if (adapter.ensureLoggedIn())
            adapter.startAddTopicActivity("transmit", item);
    }
}
