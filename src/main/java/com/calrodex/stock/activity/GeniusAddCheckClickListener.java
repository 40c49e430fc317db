/*
 * Sends the push switch's current checked state to the activity as "on" or "off" on every click.
 */
package com.calrodex.stock.activity;

import android.view.View;

class GeniusAddCheckClickListener implements View.OnClickListener {
    final GeniusAddActivity activity;

    GeniusAddCheckClickListener(GeniusAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setPushSwitch(activity.pushSwitch.isChecked() ? "on" : "off");
    }
}
