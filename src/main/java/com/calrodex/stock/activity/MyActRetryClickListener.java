/*
 * Retry button for MyActActivity. A click starts a refresh on refreshList, passing false and 100.
 */
package com.calrodex.stock.activity;

import android.view.View;

class MyActRetryClickListener implements View.OnClickListener {
    final MyActActivity myActActivity;

    MyActRetryClickListener(MyActActivity myActActivity) {
        super();
        this.myActActivity = myActActivity;
    }

    @Override
    public void onClick(View v) {
        myActActivity.refreshList.startRefresh(false, 100);
    }
}
