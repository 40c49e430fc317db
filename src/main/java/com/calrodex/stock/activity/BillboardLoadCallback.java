package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.BillboardList;
import com.calrodex.stock.net.ApiCallback;

class BillboardLoadCallback extends ApiCallback {
    final BillboardActivity activity;
    final int page;

    BillboardLoadCallback(BillboardActivity activity, Context context, Class clazz, int page) {
        super(context, clazz);
        this.activity = activity;
        this.page = page;
    }

    @Override
    protected void onError(int errCode, String errMsg) {
        // Errors also stop the refresh indicator, so it does not keep spinning.
        super.onError(errCode, errMsg);
        activity.finishRefresh();
    }

    @Override
    public void onResult(Object obj) {
        activity.finishRefresh();
        if (obj != null) {
            BillboardList list = (BillboardList) obj;
            // Page 0 replaces billboards; other pages append.
            if (page == 0) {
                activity.billboards.clear();
            }
            activity.billboards.addAll(list.lists);

        }
        // The adapter is refreshed when there are rows to show or the first page was reloaded;
        // an empty later page leaves it untouched.
        if (page == 0 || activity.billboards.size() != 0) {
            activity.adapter.setUser(activity.currentUser);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
