/*
 * Handles the position-and-assets reply for ActPositionFragment. It clears the shared refresh
 * flag, stores the result in a static field on ActualMainFragment, and pushes assets and holdings
 * into the fragment's views.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.ActPosition;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DebugLog;

class ActPositionCallback extends ApiCallback {
    final ActPositionFragment outer;

    ActPositionCallback(ActPositionFragment actPositionFragment, Context context, Class cls) {
        super(context, cls);
        outer = actPositionFragment;
    }

    @Override
    public void onResult(Object content) {
        ActPositionFragment.shouldRefresh = false;
        if (content != null) {
            DebugLog.logTagged("dev", content.toString());
            ActPosition actPosition = (ActPosition) content;
            ActualMainFragment.actPosition = actPosition;
            outer.bindAssets(actPosition.assets);
            // Holdings are replaced only when present, so a reply without holds keeps the
            // adapter's current stock list.
            if (actPosition.holds != null)
                outer.adapter.setStocks(actPosition.holds);
        }
    }
}
