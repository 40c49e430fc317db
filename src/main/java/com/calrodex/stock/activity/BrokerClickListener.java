/*
 * Opens the broker web login for the broker bound to one row, using the activity held by the
 * owning BrokerActionHandler.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.util.ActivityNavigator;

class BrokerClickListener implements View.OnClickListener {
    final Broker broker;
    final BrokerActionHandler owner;

    BrokerClickListener(BrokerActionHandler handler, Broker broker) {
        owner = handler;
        this.broker = broker;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startQsWebLogin(owner.activity, broker);
    }
}
