/*
 * Applies a ranking reply to RankingFragment by creating, replacing or extending its adapter, and
 * keeps itemCount equal to the rows shown.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.adapter.RankingAdapter;
import com.calrodex.stock.bean.PersonList;
import com.calrodex.stock.net.ApiCallback;

class RankingCallback extends ApiCallback {
    final RankingFragment owner;
    /**
     * The offset the request was made with: 0 means the reply replaces the list, and anything else
     * appends.
     */
    final int offset;

    RankingCallback(RankingFragment owner, Context context, Class claz, int offset) {
        super(context,claz);
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void onNetworkError() {
        owner.refreshDone();
    }

    @Override
    public void onResult(Object obj) {
        PersonList person = (PersonList) obj;
        if (person != null) {
            // The first reply creates the adapter, so its rows become the whole list whatever the
            // offset.
            if (owner.adapter == null) {
                owner.adapter = new RankingAdapter(owner.getActivity(), person.getLists(), owner.adapterListener);
                owner.listView.setAdapter(owner.adapter);
                owner.itemCount = person.getLists().size();
            } else {
                if (offset == 0) {
                    owner.adapter.setPeople(person.getLists());
                    owner.itemCount = person.getLists().size();
                } else {
                    owner.adapter.addPeople(person.getLists());
                    // Appended pages add to the count, so 15 rows followed by a page of 10 gives
                    // 25.
                    owner.itemCount += person.getLists().size();
                }
            }
        }
        // Runs for a null result too, so the indicator stops whether or not data arrived.
        owner.refreshDone();
    }

}
