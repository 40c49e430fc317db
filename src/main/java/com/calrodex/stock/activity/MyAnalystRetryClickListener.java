/*
 * Retry button for MyAnalystActivity. A click starts a refresh on refreshList, passing false and
 * 100.
 */
package com.calrodex.stock.activity;

import android.view.View;

class MyAnalystRetryClickListener implements View.OnClickListener {
    final MyAnalystActivity myAnalystActivity;

    MyAnalystRetryClickListener(MyAnalystActivity myAnalystActivity) {
        super();
        this.myAnalystActivity = myAnalystActivity;
    }

    @Override
    public void onClick(View v) {
        myAnalystActivity.refreshList.startRefresh(false, 100);
    }
}
