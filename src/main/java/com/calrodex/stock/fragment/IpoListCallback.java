/*
 * Receives the IPO list response and records its today section on the fragment. It hands the whole
 * list to the adapter only if the view still exists. A null response changes nothing.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.IPOListBase;
import com.calrodex.stock.net.ApiCallback;

class IpoListCallback extends ApiCallback {
    final IpoCalendarFragment fragment;

    IpoListCallback(IpoCalendarFragment fragment, Context ctx, Class clz) {
        super(ctx, clz);
        this.fragment = fragment;
    }

    @Override public void onResult(Object data)
    {
        if (data != null)
        {
            IPOListBase list = (IPOListBase) data;
            fragment.today = list.today;
            if (fragment.adapter != null)
            {
                fragment.adapter.setData(list);
            }
        }
    }
}
