/*
 * Fills OptionEditActivity from a loaded OptionList. A non-empty list goes into the adapter
 * through setItems as received. The same list, reordered by sortByOrder, goes to setStockList.
 * Null results, null or empty lists and network errors leave the screen unchanged.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.OptionList;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;

class OptionListCallback extends ApiCallback {
    final OptionEditActivity activity;

    OptionListCallback(OptionEditActivity activity, Context context, Class<?> valueType) {
        super(context, valueType);

        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object result) {
        if (result != null){
            OptionList list = (OptionList) result;
            if (list.lists != null && list.lists.size() > 0) {
                activity.adapter.setItems((ArrayList) list.lists);
                activity.setStockList(activity.sortByOrder((ArrayList) list.lists));
            }
        }
    }
}
