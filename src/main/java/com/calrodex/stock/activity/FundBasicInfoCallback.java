/*
 * Stores fetched basic fund info on FundDetailActivity and hands it to fundAdapter. It also seeds
 * holdOffset from the size of the embedded holdings list, which later holdings-page loads add to.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.FundBasicInfo;
import com.calrodex.stock.net.ApiCallback;

class FundBasicInfoCallback extends ApiCallback {
    final FundDetailActivity activity;
    final boolean refresh;

    FundBasicInfoCallback(FundDetailActivity activity, Context context, Class _class, boolean refresh) {
        super(context, _class);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(Object result) {
        activity.finishLoading();
        if (result != null) {
            activity.basicInfo = (FundBasicInfo) result;
            activity.fundAdapter.setBasicInfo(activity.basicInfo);
            if (activity.basicInfo.hold_details != null) {
                if (activity.basicInfo.hold_details.lists != null && activity.basicInfo.hold_details.lists.size() != 0) {
                    // The offset is assigned rather than added to, unlike the other offsets,
                    // because this response carries the first batch of holdings. An empty or
                    // absent list keeps the previous holdOffset.
                    activity.holdOffset = activity.basicInfo.hold_details.lists.size();
                }
            }
            if (refresh) {
                activity.fundAdapter.reloadItems();
                activity.fundAdapter.notifyDataSetChanged();
            }
        }
    }
}
