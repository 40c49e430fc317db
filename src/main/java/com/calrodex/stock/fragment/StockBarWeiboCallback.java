/*
 * Result handler for loadWeibo. It always ends the refresh indicators first, then, when a result
 * is present, replaces or extends the fragment's weiboItems and hands the list to the adapter.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.WeiboContent;
import com.calrodex.stock.net.ApiCallback;

class StockBarWeiboCallback extends ApiCallback{
    final int offset;
    final StockBarFragment fragment;
    StockBarWeiboCallback(StockBarFragment stockBar, Context c, Class clazz, int off_set){
        super(c,clazz);
        this.fragment = stockBar;
        this.offset = off_set;
    }

    @Override
    public void onResult(Object result) {
        fragment.finishRefresh();
        if(result != null){
            WeiboContent weiboContent = (WeiboContent) result;
            // The offset captured when the request was made decides: 0 clears the list and any
            // other value appends, so 20 posts held plus 20 returned set offset to 40.
            if(offset == 0){
                fragment.offset = 0;
                fragment.weiboItems.clear();
            }
            fragment.weiboItems.addAll(weiboContent.lists);
            fragment.offset = fragment.weiboItems.size();
            fragment.weiboAdapter.setItems(fragment.weiboItems);
        }
    }
}
