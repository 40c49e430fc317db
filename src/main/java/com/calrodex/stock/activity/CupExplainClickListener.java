/*
 * Click listener that opens ExplainListActivity from CupPagerActivity with an explicit Intent and
 * no extras.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

class CupExplainClickListener implements View.OnClickListener {
    final CupPagerActivity activity;

    CupExplainClickListener(CupPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ExplainListActivity.class);
        activity.startActivity(intent);
    }
}
