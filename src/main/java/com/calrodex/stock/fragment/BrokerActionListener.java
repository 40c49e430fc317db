/*
 * Handles the result of the broker list in the real-trading tab. When a broker is chosen, it opens
 * broker binding if no real account id is stored, and otherwise refreshes the trade tab. When the
 * choice is cancelled, it opens that broker's web login.
 */
package com.calrodex.stock.fragment;

import android.text.TextUtils;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.util.ActivityNavigator;

class BrokerActionListener implements ActualManagerFragment.BrokerSelectListener {
    final TradeTabFragment fragment;
    BrokerActionListener(TradeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBrokerChosen(Broker broker) {
        // TextUtils.isEmpty treats both null and an empty id as "not bound".
        if (TextUtils.isEmpty(StockApp.getInstance().getRealAccountId())) {
            ActivityNavigator.startBindBroker(fragment.getActivity(), broker);
        } else {
            fragment.refreshContent();
        }
    }

    @Override
    public void onBrokerCancelled(Broker broker) {
        ActivityNavigator.startQsWebLogin(fragment.getActivity(), broker);
    }
}
