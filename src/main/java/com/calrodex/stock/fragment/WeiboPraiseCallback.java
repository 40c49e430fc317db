/*
 * On a successful like request, marks the liked post as liked and raises its like count by one.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.net.ApiCallback;

class WeiboPraiseCallback extends ApiCallback {
    final WeiboPraiseListener owner;
    final WeiboItem item;

    public WeiboPraiseCallback(WeiboPraiseListener listener, Context context, WeiboItem item) {
        super(context);
        owner = listener;
        this.item = item;
    }

    @Override
    public void onResult(Object data) {
        // Changes the same WeiboItem object that onPraise received, and no list refresh happens in
        // this callback.
        item.has_praise = true;
        item.praise_count++;
    }
}
