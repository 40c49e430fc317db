/*
 * Applies a page of collected viewpoints to CollectViewPointFragment, adding to its shared list
 * and moving its offset forward.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.CollectViewPointList;
import com.calrodex.stock.net.ApiCallback;

class CollectListCallback2 extends ApiCallback {
    final CollectViewPointFragment owner;

    CollectListCallback2(CollectViewPointFragment owner, Context context, Class responseClass) {
        super(context, responseClass);
        this.owner = owner;
    }

    @Override
    public void onNetworkError() {
        owner.stopRefreshing();
    }

    @Override
    public void onResult(Object result) {
        // The refresh animation is stopped first, so it ends even when the result is null.
        owner.stopRefreshing();
        if (result == null) return;

        // Offset 0 marks a reload. With 40 items shown, a pull down sets offset to 0, so the list
        // is cleared and refilled, and offset becomes the new count.
        if (owner.offset == 0) {
            owner.viewPoints.clear();
        }

        if (((CollectViewPointList) result).lists != null) {
            owner.viewPoints.addAll(((CollectViewPointList) result).lists);
        }

        // the next page starts after everything loaded so far
        owner.offset = owner.viewPoints.size();

        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }

}
