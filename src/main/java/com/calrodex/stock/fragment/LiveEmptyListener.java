/*
 * Lets GenusLivingAdapter switch LiveListFragment's empty-state text view, showing a fixed message
 * when the adapter reports no broadcasts and hiding it otherwise.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.adapter.GenusLivingAdapter;

class LiveEmptyListener implements GenusLivingAdapter.LivingStateListener {

    final LiveListFragment owner;

    LiveEmptyListener(LiveListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onEmpty() {
        owner.emptyView.setText("播主还没有直播过");
        owner.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNotEmpty() {
        owner.emptyView.setVisibility(View.GONE);
    }
}
