/*
 * Any click opens the photo choice dialog through MyinfoActivity.showPhotoDialog; the clicked view
 * is not inspected.
 */
package com.calrodex.stock.activity;

import android.view.View;

class MyinfoRefreshClickListener implements View.OnClickListener {
    final MyinfoActivity activity;

    MyinfoRefreshClickListener(MyinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPhotoDialog();
    }
}
