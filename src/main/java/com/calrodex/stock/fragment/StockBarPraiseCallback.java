/*
 * Success handler for /weibo/praise: it marks the praised WeiboItem as praised and adds one to its
 * praise count, changing that item object in place without reading the response.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.net.ApiCallback;

class StockBarPraiseCallback extends ApiCallback {

    final StockBarPraiseListener parent;
    final WeiboItem item;

    StockBarPraiseCallback(StockBarPraiseListener listener,Context c,WeiboItem titem){
        super(c);
        this.parent = listener;
        this.item = titem;
    }


    @Override
    public void onResult(Object result) {
        item.has_praise = true;
        item.praise_count++;
    }
}
