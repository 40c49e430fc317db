/*
 * Callback that loads a GeniusList into GeniusAddActivity: a non-null result rebuilds selectedIds
 * and geniuses from its lists in the same order, so one index names the same entry in both, and
 * then the adapter redraws.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.Genius;
import com.calrodex.stock.bean.GeniusList;
import com.calrodex.stock.net.ApiCallback;

class GeniusAddListRequest extends ApiCallback{

    final GeniusAddActivity activity;

    GeniusAddListRequest(GeniusAddActivity activity, Context context, Class classType) {
        super(context, classType);
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            activity.geniusList = (GeniusList) obj;
            // Cleared first so that ids from an earlier load are not kept.
            activity.selectedIds.clear();
            for (Genius genius : activity.geniusList.lists) {
                activity.selectedIds.add(genius.id);
            }
            activity.geniuses.clear();
            activity.geniuses.addAll(activity.geniusList.lists);
            activity.adapter.notifyDataSetChanged();
        }
        // Also runs on a null result; it only ever shows the tips, never hides them.
        if (activity.geniuses.size() > 0) {
            activity.tip1View.setVisibility(View.VISIBLE);
            activity.tip2View.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetworkError() {

    }
}
