/*
 * After a praise request returns a result, marks the post as praised and raises its praise count
 * by one; the reply body is not read.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.net.ApiCallback;

class PraiseCallback2 extends ApiCallback {
    final WeiboItemActionListener2 outer;
    final WeiboItem item;

    PraiseCallback2(WeiboItemActionListener2 weiboItemActionListener2, Context context, WeiboItem weiboItem) {
        super(context);
        outer = weiboItemActionListener2;
        item = weiboItem;
    }

    @Override
    public void onResult(Object result) {
        item.has_praise = true;
        item.praise_count++;
    }
}
