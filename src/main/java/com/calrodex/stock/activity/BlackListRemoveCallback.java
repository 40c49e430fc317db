/*
 * After a successful removal request, calls loadBlacklist and shows a toast; the empty override
 * ignores network errors.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class BlackListRemoveCallback extends ApiCallback {
    final BlackListActivity activity;

    BlackListRemoveCallback(BlackListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object obj) {
        activity.loadBlacklist();
        ToastUtil.showToast("移出成功");
    }
}
