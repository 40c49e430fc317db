/*
 * Delivers the race group list to RaceGroupFragment and ends the refresh animation first, on
 * success and on network failure alike.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.util.Log;

import com.calrodex.stock.adapter.RaceGroupAdapter2;
import com.calrodex.stock.bean.RaceGroup;
import com.calrodex.stock.net.ApiCallback;

class RaceGroupCallback extends ApiCallback {
    final RaceGroupFragment owner;

    RaceGroupCallback(RaceGroupFragment owner, Context context, Class claz) {
        super(context, claz);
        this.owner = owner;
    }

    @Override
    public void onNetworkError() {
        owner.refreshDone();
    }

    @Override
    public void onResult(Object obj) {
        owner.refreshDone();
        Log.d("dev",String.valueOf(obj));
        if(obj != null) {
            RaceGroup group = (RaceGroup) obj;
            // Each non-null result builds a fresh adapter and swaps it onto the list instead of
            // updating the old one; a null result leaves the previous list in place.
            owner.adapter = new RaceGroupAdapter2(owner.getActivity(),group);
            owner.listView.setAdapter(owner.adapter);
        }
    }
}
