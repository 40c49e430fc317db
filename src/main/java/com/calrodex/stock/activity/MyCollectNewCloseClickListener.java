/*
 * Closes the MyCollectActivityNew screen when the bound view is clicked.
 */
package com.calrodex.stock.activity;

import android.view.View;

class MyCollectNewCloseClickListener implements View.OnClickListener {

    final MyCollectActivityNew activity;

    MyCollectNewCloseClickListener(MyCollectActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
