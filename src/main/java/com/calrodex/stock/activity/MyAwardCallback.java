/*
 * Merges a page of awards into MyAwardActivity's list. It advances the offset and toggles the
 * empty-state text. The refresh is stopped on both success and network error.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.MyAward;
import com.calrodex.stock.net.ApiCallback;

class MyAwardCallback extends ApiCallback {

    final MyAwardActivity activity;

    MyAwardCallback(MyAwardActivity activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
        this.activity.finishRefresh();
    }

    @Override
    public void onResult(Object result) {

        // Stopped before anything else, so a null result still ends the pull.
        this.activity.finishRefresh();

        if (result != null) {
            MyAward award = (MyAward) result;

            // An offset of 0 marks a fresh load, so earlier awards are cleared before the page is
            // added.
            if (activity.offset == 0) {
                activity.awards.clear();
            }
            // getLists must return a non-null collection, or addAll throws NullPointerException.
            activity.awards.addAll(award.getLists());
            // the list already holds every loaded item, so its size is the next offset
            activity.offset = activity.awards.size();
            // Example: starting at offset 0 with 10 awards gives offset 10. Another 10 awards
            // gives 20.
            activity.adapter.notifyDataSetChanged();
        }
        // Runs even for a null result, so the empty text reflects the adapter either way.
        activity.emptyText.setVisibility(activity.adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
