/*
 * Applies a fund's live quote to the holding shown in CurrentPositionActivity, then rebuilds the
 * activity's list from today's entries followed by history.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.FundInfo;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.StockFormatUtil;

class CurrentFundInfoCallback extends ApiCallback {
    final CurrentPositionActivity activity;

    CurrentFundInfoCallback(CurrentPositionActivity activity, Context context, Class<?> cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            FundInfo info = (FundInfo) data;
            // actualDetail.holds must already be set; CurrentPositionDetailCallback starts
            // loadFundInfo only after storing a detail with non-null holds. The rate uses
            // formatPrice plus a percent sign.
            activity.actualDetail.holds.updownrate = StockFormatUtil.formatPrice(info.updownRate) + "%";
            activity.actualDetail.holds.last_price = StockFormatUtil.formatPrice(info.nowPrice);

            activity.header.bind(activity.actualDetail.holds);
            // Cleared first so repeated quotes don't duplicate rows; today's entries always come
            // before history.
            activity.items.clear();
            activity.items.addAll(activity.actualDetail.today);
            activity.items.addAll(activity.actualDetail.history);
            // The adapter may not exist yet; items is still filled so it is ready once one is
            // attached.
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
