/*
 * Handles one page of positions for AccountFragment. Offset 0 builds a fresh PositionAdapter with
 * the fragment's taInfo and installs it on positionList. Any other offset appends to the existing
 * adapter. The fragment's refresh stops in the response-complete hook, after ApiCallback's own
 * handling.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.adapter.PositionAdapter;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.net.ApiCallback;

class PositionPageCallback extends ApiCallback{
    final AccountFragment fragment;
    final int offset;
    PositionPageCallback(AccountFragment fragment,Context context,Class dataClass,int offset){
        super(context,dataClass);
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    protected void onResponseComplete() {
        super.onResponseComplete();
        fragment.stopRefreshing();
    }

    @Override
    public void onResult(Object result) {
        if(result != null){
            TradePosition position = (TradePosition) result;
            // A non-zero offset relies on the adapter created by an earlier page-0 result.
            if(offset == 0){
                fragment.positionAdapter = new PositionAdapter(fragment.getActivity(),fragment.taInfo,position);
                fragment.positionList.setAdapter(fragment.positionAdapter);
            }else{
                fragment.positionAdapter.appendPositions(position);
            }
            // loadedCount grows by each page's item count and is not reset on page 0. For example,
            // pages of 20 and 15 add 35.
            fragment.loadedCount += position.lists.size();
        }
    }
}
