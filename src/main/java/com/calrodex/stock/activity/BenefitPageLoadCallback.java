/*
 * Merges one page of persons into BenefitActivity. After each page, the new list size becomes
 * reloadCount, the offset BenefitRefreshListener passes on the next pull-up.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.PersonList;
import com.calrodex.stock.net.ApiCallback;

class BenefitPageLoadCallback extends ApiCallback {
    final BenefitActivity activity;
    final int offset;
    BenefitPageLoadCallback(BenefitActivity activity, Context context, Class c, int offset) {
        super(context, c);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onNetworkError() {
        activity.finishRefresh();
    }

    @Override
    public void onResult(Object obj) {
        activity.finishRefresh();
        if (obj != null) {
            PersonList list = (PersonList) obj;
            // Only offset 0 clears the existing rows; any other offset appends.
            if (offset == 0) {
                activity.persons.clear();
            }
            activity.persons.addAll(list.getLists());
            activity.adapter.notifyDataSetChanged();
            activity.reloadCount = activity.persons.size();
        }
    }
}
