/*
 * Receives the account summary for GeniusTradeFragment. A non-null result fills the header and
 * then starts the position request, whose callback ends the refresh. A network error ends the
 * refresh here.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.TaInfo;
import com.calrodex.stock.net.ApiCallback;

class TaInfoCallback extends ApiCallback{
    final GeniusTradeFragment fragment;
    TaInfoCallback(GeniusTradeFragment fragment,Context context,Class dataClass){
        super(context,dataClass);
        this.fragment = fragment;
    }

    @Override
    public void onNetworkError() {
        super.onNetworkError();
        fragment.stopRefreshing();
    }

    @Override
    public void onResult(Object result) {
        if(result != null){
            TaInfo info = (TaInfo) result;
            fragment.header.fillInfo(info);
            fragment.loadPositions();
        }
    }
}
