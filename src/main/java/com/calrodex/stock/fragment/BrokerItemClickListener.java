package com.calrodex.stock.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.util.ActivityNavigator;

/**
 * Handles taps on the broker list. The trailing placeholder row and any row without a broker open
 * trade management instead.
 */
class BrokerItemClickListener implements AdapterView.OnItemClickListener {

    final ActualManagerFragment owner;

    BrokerItemClickListener(final ActualManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The adapter index is one less than the list position.
        int realPosition = position - 1;
        if (owner.brokerAdapter != null && owner.brokerAdapter.getBroker(realPosition) != null) {
            // The last adapter entry is the empty Broker that BrokerListCallback appends, so
            // tapping it falls through to trade management.
            if (realPosition != owner.brokerAdapter.getCount() - 1) {
                Broker b = owner.brokerAdapter.getBroker(realPosition);
                StockApp.getInstance().saveBrokerName(b.identification);
                // Protocol brokers reach the listener only for XSD, and sdk brokers reach none.
                // The broker name is saved in every case. A broker handed to the listener ends the
                // account management that set debugMode, so a bound account shows again.
                if ("protocol".equals(b.login_type)) {
                    if ("XSD".equals(b.identification)) {
                        if (owner.selectListener != null) {
                            StockApp.debugMode = false;
                            owner.selectListener.onBrokerCancelled(b);
                        }
                    }
                } else if (!"sdk".equals(b.login_type)) {
                    if (owner.selectListener != null) {
                        StockApp.debugMode = false;
                        owner.selectListener.onBrokerChosen(b);
                    }
                }
                // The selection is read back from the name just saved, then the adapter redraws to
                // show it.
                owner.selectedIdentification = StockApp.getInstance().getBrokerName();
                owner.brokerAdapter.notifyDataSetChanged();
                return;
            }
        }

        // 最后一项及无效项
        ActivityNavigator.startTradeManage(owner.getActivity());
    }

}
