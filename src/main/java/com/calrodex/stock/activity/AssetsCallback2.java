/*
 * Stores the assets reply on CapPositionsDetailActivity and shows it.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.FinancingAccountAssets;
import com.calrodex.stock.net.ApiCallback;

class AssetsCallback2 extends ApiCallback {
    final CapPositionsDetailActivity activity;

    AssetsCallback2(CapPositionsDetailActivity activity, Context context, Class<?> clz) {
        super(context, clz);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // A null result is ignored, leaving activity.assets and the screen as they were. Otherwise
        // the field is set before showAssets, so the activity holds the same object it displays.
        if (result != null) {
            activity.assets = (FinancingAccountAssets) result;
            activity.showAssets(activity.assets);
        }
    }
}
