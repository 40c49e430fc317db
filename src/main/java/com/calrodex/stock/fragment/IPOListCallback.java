/*
 * Counts today's IPO entries in the reply and passes the count to
 * ActPositionFragment.setIpoNotice.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.IPOListBase;
import com.calrodex.stock.net.ApiCallback;

class IPOListCallback extends ApiCallback {
    final ActPositionFragment outer;

    IPOListCallback(ActPositionFragment actPositionFragment, Context context, Class cls) {
        super(context, cls);
        outer = actPositionFragment;
    }

    @Override
    public void onResult(Object content) {
        if (content != null) {
            IPOListBase list = (IPOListBase) content;
            // Missing today data or a missing list counts as 0, so the notice is still updated; a
            // null reply skips the update entirely.
            int cnt = 0;
            if (list.today != null && list.today.lists != null)
                cnt = list.today.lists.size();
            outer.setIpoNotice(cnt);
        }
    }
}
