/*
 * Turns a tapped list row into its broker through the activity's adapter and hands that broker to
 * the activity's selection method.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.Broker;

class BrokerItemClickListener implements AdapterView.OnItemClickListener {
    final ActualTradeManageActivity activity;

    BrokerItemClickListener(ActualTradeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no adapter there is nothing to look the row up in, so the tap is ignored.
        if (activity.adapter != null) {
            Broker broker = activity.adapter.getBroker(position);
            activity.onBrokerSelected(broker);
        }
    }
}
