/*
 * Opens GeniusSelActivity for a result and passes the ids already selected. The choice comes back
 * to GeniusAddActivity under request code REQUEST_ADD.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

class GeniusAddSelectClickListener implements View.OnClickListener {
    final GeniusAddActivity activity;

    GeniusAddSelectClickListener (GeniusAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context, GeniusSelActivity.class);
        intent.putExtra("ids", activity.selectedIds);
        activity.startActivityForResult(intent, GeniusAddActivity.REQUEST_ADD);
    }
}
