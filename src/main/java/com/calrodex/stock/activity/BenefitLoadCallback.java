/*
 * Replaces BenefitActivity's person list with a fresh reply and gives the current user to the
 * adapter before redrawing.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.PersonList;
import com.calrodex.stock.net.ApiCallback;

class BenefitLoadCallback extends ApiCallback {
    final BenefitActivity activity;

    BenefitLoadCallback(BenefitActivity activity, Context context, Class c) {
        super(context, c);
        this.activity = activity;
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
            activity.persons.clear();
            activity.persons.addAll(list.getLists());
            activity.adapter.setCurrentUser(activity.currentUser);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
