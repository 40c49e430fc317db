/*
 * Handles the account-info reply for MyAssetsActivity. It stores the TaInfo, builds or refreshes
 * the list header, and triggers the tab, position and history loads. A network error does nothing.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.TaInfo;
import com.calrodex.stock.net.ApiCallback;

class MyAssetsTaInfoCallback extends ApiCallback {

    final MyAssetsActivity activity;
    final int tabId;

    MyAssetsTaInfoCallback(MyAssetsActivity activity, Context context, Class clazz,int tabId){
        super(context, clazz);
        this.activity = activity;
        this.tabId = tabId;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object result) {
        if (result != null){
            activity.taInfo = ((TaInfo)result);
            // The header is added only once. Later replies refill the existing header through
            // fillInfo.
            if (activity.listView.getHeaderViewsCount() == 0){
                // The header is added before setAdapter, the order that older Android versions
                // require for header views.
                activity.listView.addHeaderView(activity.headerHolder.bindAndGetView(activity.taInfo));
                activity.listView.setAdapter(activity.emptyAdapter);
            }else{
                activity.headerHolder.fillInfo(activity.taInfo);
            }
            // The tab load happens only with a result. The position and history loads below run
            // even when result is null.
            activity.loadTabData(tabId, 0);
        }
        // Both lists restart from offset 0 after every account-info reply.
        activity.loadPositions(0);
        activity.loadHistory(0);
    }


}
