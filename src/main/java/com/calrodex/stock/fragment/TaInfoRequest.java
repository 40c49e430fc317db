/*
 * Receives account info for AccountFragment, stores it, then loads a position page and saves the
 * day yield.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.TaInfo;
import com.calrodex.stock.net.ApiCallback;

class TaInfoRequest extends ApiCallback {
    final AccountFragment owner;
    /**
     * Page offset passed on to loadPositionPage once the info arrives.
     */
    final int offset;

    TaInfoRequest(AccountFragment owner, Context context, Class valueType, int offset) {
        super(context, valueType);
        this.owner = owner;
        this.offset = offset;
    }

    /**
     * Stops the fragment's refreshing after the base class's own completion handling.
     */
    @Override
    protected void onResponseComplete() {
        super.onResponseComplete();
        owner.stopRefreshing();
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            // Stored before loadPositionPage and saveYield run, so both see the new value.
            owner.taInfo = (TaInfo) obj;
            owner.loadPositionPage(offset);
            owner.saveYield(owner.taInfo.day_yield);
        }
    }
}
