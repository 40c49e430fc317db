/*
 * Turns the status reply into a FinanceStatus and stores it on CapitalActivity. It then tells the
 * optional listener and selects the funds tab when no tab is checked. A network error opens the
 * activity's error dialog instead.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calrodex.stock.R;
import com.calrodex.stock.bean.FinanceStatus;
import com.calrodex.stock.net.ApiCallback;

/**
 * Stores the finance status, which may ask for the account password, then opens the first tab
 * if none is open yet.
 */
class StatusCallback extends ApiCallback {
    final CapitalActivity activity;

    StatusCallback(CapitalActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            return;
        }
        FinanceStatus status = JSON.parseObject(result.toString(), FinanceStatus.class);
        activity.setFinanceStatus(status);
        // A null listener means nothing is waiting for the status.
        if (activity.statusResultListener != null) {
            activity.statusResultListener.onStatusLoaded(status);
        }
        // -1 is RadioGroup's value when no button is checked. The funds tab is therefore picked
        // only while nothing is selected, and a later reload keeps the user's tab. Checking it
        // fires the group's change listener.
        if (activity.tabGroup.getCheckedRadioButtonId() == -1) {
            activity.tabGroup.check(R.id.rbFunds);
        }
    }

    @Override
    public void onNetworkError() {
        activity.showNetworkErrorDialog();
    }
}
