/*
 * Handles a tap on a content row of GenusLivingAdapter. It reads the item at a fixed position when
 * clicked and opens either the live screen or a history replay through ActivityNavigator.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.util.ActivityNavigator;

class LivingItemClickListener implements android.view.View.OnClickListener {

    final GenusLivingAdapter adapter;
    final int position;

    LivingItemClickListener(GenusLivingAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        // Rows with today set open the live screen using their target and history ids; other rows
        // pass their full history record. Live rows built by updateLive always take the first
        // branch.
        if(((GenusLivingAdapter.LivingContentItem)adapter.getItem(position)).today)
            ActivityNavigator.startLive(adapter.context, ((GenusLivingAdapter.LivingContentItem)adapter.getItem(position)).targetId, ((GenusLivingAdapter.LivingContentItem)adapter.getItem(position)).historyId);
        else
            ActivityNavigator.startLiveHistory(adapter.context, ((GenusLivingAdapter.LivingContentItem)adapter.getItem(position)).historyItem);
    }
}
