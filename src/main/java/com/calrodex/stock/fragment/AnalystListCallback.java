/*
 * Handles the response to one page request for the analyst ranking. On success or network error it
 * ends the refresh indicators. On a result it merges the page into the fragment's shared persons
 * list, notifies the adapter and moves the fragment's nextOffset to the new list size.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.PersonList;
import com.calrodex.stock.net.ApiCallback;

class AnalystListCallback extends ApiCallback {

    final AnalystListFragment owner;
    final int offset;

    AnalystListCallback(final AnalystListFragment owner,
                        final Context context,
                        final Class aClass,
                        final int offset) {
        super(context, aClass);
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void onNetworkError() {
        owner.finishRefresh();
    }

    @Override
    public void onResult(final Object object) {
        owner.finishRefresh();
        if (object != null) {
            PersonList list = (PersonList) object;
            if (offset == 0) {
                owner.persons.clear();
            }
            owner.persons.addAll(list.getLists());
            owner.adapter.notifyDataSetChanged();
            // For example, a first page of 20 and a second page of 20 leave nextOffset at 40, and
            // the next pull-up sends that offset.
            owner.nextOffset = owner.persons.size();
        }
    }

}
