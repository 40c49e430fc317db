/*
 * Handles taps on the SecurityManageActivity account list and opens the tapped broker in the way
 * its login_type selects.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.Broker;

class SecurityManageItemClickListener implements AdapterView.OnItemClickListener {
    final SecurityManageActivity activity;

    SecurityManageItemClickListener(SecurityManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A missing adapter, or a null broker at the tapped position, makes the tap do nothing.
        if (this.activity.adapter != null) {
            Broker broker = this.activity.adapter.getBroker(position);
            if (broker != null) {
                // Putting the literal first keeps a null login_type from throwing; html records
                // the login and then opens the broker web page, protocol opens the login screen,
                // and any other type, sdk included, does nothing.
                if ("html".equals(broker.login_type)) {
                    this.activity.recordLogin(broker);
                    this.activity.openBrokerWeb(broker);
                } else if ("protocol".equals(broker.login_type)) {
                    this.activity.openLogin(broker);
                } else if ("sdk".equals(broker.login_type)) {
                }
            }
        }
    }
}
