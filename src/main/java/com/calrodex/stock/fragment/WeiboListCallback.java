/*
 * Writes one page of weibo items into the fragment and ends both refresh indicators. When the
 * request began at offset 0, it first clears items and resets offset. It then appends the page,
 * adds the page size to offset and passes items to the adapter.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.WeiboContent;
import com.calrodex.stock.net.ApiCallback;

class WeiboListCallback extends ApiCallback {

    final WeiboListFragment owner;
    final int offset;

    WeiboListCallback(final WeiboListFragment owner,
                      final Context context,
                      final Class aClass,
                      final int offset) {
        super(context, aClass);
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void onResult(final Object object) {
        owner.finishRefresh();
        if (object != null) {
            WeiboContent content = (WeiboContent) object;
            if (offset == 0) {
                owner.offset = 0;
                owner.items.clear();
            }
            owner.items.addAll(content.lists);
            // For example, a reload of 20 gives offset 20, and a following pull-up page of 7 gives
            // 27.
            owner.offset = owner.offset + ((WeiboContent) object).lists.size();
            owner.adapter.setItems(owner.items);
        }
    }

}
