package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.adapter.PositionAdapter;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.net.ApiCallback;

class PositionPageCallback extends ApiCallback{
    final AccountFragment fragment;
    final int pageIndex;
    PositionPageCallback(AccountFragment fragment,Context context,Class dataClass,int pageIndex){
        super(context,dataClass);
        this.fragment = fragment;
        this.pageIndex = pageIndex;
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
            // Page 0 builds a new adapter and drops the earlier pages; later pages append to it.
            // Page 0 must therefore come first, or positionAdapter is still null.
            if(pageIndex == 0){
                fragment.positionAdapter = new PositionAdapter(fragment.getActivity(),fragment.taInfo,position);
                fragment.positionList.setAdapter(fragment.positionAdapter);
            }else{
                fragment.positionAdapter.appendPositions(position);
            }
            // pendingTab grows by each page's item count and is not reset on page 0. For example,
            // pages of 20 and 15 add 35.
            fragment.pendingTab += position.lists.size();
        }
    }
}
