/*
 * Handles the response to a favourites page request and merges it into the owning fragment's list.
 * It first stops both refresh indicators, whatever the result. Then, if data arrived, a request
 * that started at offset 0 replaces the list, and any other offset appends to it. The owner's
 * offset then grows by the number of items received, so the next pull-up continues after them.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.WeiboContent;
import com.calrodex.stock.net.ApiCallback;

class CollectWeiboCallback extends ApiCallback {
    final CollectWeiboFragment owner;

    CollectWeiboCallback(CollectWeiboFragment fragment, Context context, Class cls, int offset) {
        super(context, cls);
        owner = fragment;
        this.offset = offset;
    }

    /**
     * Offset the request was sent with, not the owner's running count; it decides between
     * replacing and appending.
     */
    final int offset;

    @Override
    public void onResult(Object data) {
        // Runs before the null check, so a failed or empty response still ends the spinner.
        owner.refreshDone();
        if (data != null) {
            WeiboContent content = (WeiboContent) data;
            // Example: pull-down sends offset 0 and 20 items arrive, giving a list of 20 and owner
            // offset 20. A pull-up with offset 20 that returns 15 more gives 35.
            if (offset == 0) {
                owner.offset = 0;
                owner.items.clear();
            }
            owner.items.addAll(content.lists);
            owner.offset += content.lists.size();
            owner.adapter.setItems(owner.items);// 更新界面
        }
    }
}
