/*
 * Receives a page of past broadcasts for LiveListFragment and advances or resets the fragment's
 * shared offset, which loadHistory sends as the start of the next page.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.GenusLivingHistoryData;
import com.calrodex.stock.net.ApiCallback;

class HistoryLiveCallback extends ApiCallback {
    final LiveListFragment owner;

    HistoryLiveCallback(LiveListFragment owner, Context context ,Class claz) {
        super(context,claz);
        this.owner = owner;
    }

    @Override
    public void onNetworkError() {
        owner.stopRefreshing();
    }

    @Override
    public void onResult(Object obj) {

        owner.stopRefreshing();
        GenusLivingHistoryData data = (GenusLivingHistoryData) obj;
        if (data != null) {
            // Offset 0 means this is the first page, so it replaces the adapter's history; any
            // later page is appended.
            if (owner.offset == 0)
                owner.adapter.setHistory(data);
            else
                owner.adapter.appendHistory(data);
            // A full page (at least pageSize, 20) means more may exist, so offset goes from 0 to
            // 20 and pull-load is enabled. A short page of 7 resets offset to 0, which also makes
            // loadMore skip further requests.
            if (data.lists != null && data.lists.size() >= owner.pageSize) {
                owner.offset += owner.pageSize;
                owner.pullRefreshList.setPullLoadEnabled(true);
            } else {
                owner.offset = 0;
                owner.pullRefreshList.setPullLoadEnabled(false);
            }
        }
    }
}
