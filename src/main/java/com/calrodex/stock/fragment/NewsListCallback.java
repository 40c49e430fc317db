package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.NewsList;
import com.calrodex.stock.net.ApiCallback;

class NewsListCallback extends ApiCallback {

    final NewsListFragment owner;
    final int offset;

    NewsListCallback(NewsListFragment owner, Context context, Class responseClass, int offset) {
        super(context, responseClass);
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    protected void onResponseComplete() {
        // The refresh ends with the response, so no second page is asked for while one is pending.
        super.onResponseComplete();
        owner.stopRefreshing();
    }

    @Override
    public void onResult(Object result) {
        if (result == null) return;

        // The fetched page replaces owner.items. Offset 0 resets the adapter and any other offset
        // appends, and owner.offset then advances by the page size.
        owner.items = ((NewsList) result).lists;
        if (owner.items == null) return;

        if (0 == offset) {
            owner.adapter.replaceItems(owner.items);
        } else {
            owner.adapter.addItems(owner.items);
        }

        owner.offset += owner.items.size();
    }

}
