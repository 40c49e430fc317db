/*
 * Stores the position detail on CurrentPositionActivity and, when it has a holding, starts the
 * quote request that fills in price and rate. Type 0 loads stock info by the holding's code, and
 * type 2 loads fund info.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.ActualCurrentDetail;
import com.calrodex.stock.net.ApiCallback;

class CurrentPositionDetailCallback extends ApiCallback {
    final CurrentPositionActivity activity;

    CurrentPositionDetailCallback(CurrentPositionActivity activity, Context context,
                                  Class<?> cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            activity.actualDetail = (ActualCurrentDetail) data;
            if (activity.actualDetail.holds != null) {
                // Other type values have no case, so no quote is requested and the list isn't
                // rebuilt here.
                switch (activity.type) {
                    case 0:
                        activity.loadStockInfo(activity.actualDetail.holds.stock_code);
                        break;
                    case 2:
                        activity.loadFundInfo();
                        break;
                }
            }
        }
    }
}
