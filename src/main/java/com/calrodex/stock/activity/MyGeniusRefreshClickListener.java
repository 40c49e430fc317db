/*
 * Clicking the bound view calls startRefreshing(false, 100L) on the activity's refreshList.
 */
package com.calrodex.stock.activity;

import android.view.View;

class MyGeniusRefreshClickListener implements View.OnClickListener {

    final MyGeniusActivity activity;

    MyGeniusRefreshClickListener(MyGeniusActivity activity){this.activity = activity;}

    @Override
    public void onClick(View view) {
        activity.refreshList.startRefreshing(false, 100L);
    }
}
