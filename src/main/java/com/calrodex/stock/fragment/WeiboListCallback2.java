/*
 * Merges one page of posts into WeiboListFragment2, replacing the list when offset is 0 and
 * appending otherwise.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.WeiboContent;
import com.calrodex.stock.net.ApiCallback;

class WeiboListCallback2 extends ApiCallback {
    final WeiboListFragment2 outer;
    final int offset;

    WeiboListCallback2(WeiboListFragment2 weiboListFragment2, Context context, Class cls, int offset) {
        super(context, cls);
        outer = weiboListFragment2;
        this.offset = offset;
    }

    @Override
    public void onResult(Object result) {
        // The refresh indicators stop even when the result is null.
        outer.onRefreshComplete();
        if (result != null) {
            WeiboContent content = (WeiboContent) result;
            if (offset == 0) {
                outer.offset = 0;
                outer.items.clear();
            }
            outer.items.addAll(content.lists);
            // Example: a first page of 20 sets offset to 20, and a next page of 15 raises it to
            // 35, the start of the following request.
            outer.offset += content.lists.size();
            outer.adapter.setItems(outer.items);
        }
    }
}
