/*
 * Button of the error 8 dialog on the query screen: it clears the stored trade session, opens the
 * password screen with 3 and a broker that has a fixed name, then finishes the screen.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.util.ActivityNavigator;

class IpoQueryErrorRetryListener implements View.OnClickListener {
    final IpoQueryCallback callback;

    IpoQueryErrorRetryListener(IpoQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        StockApp.getInstance().setTradeSession("");
        Broker broker = new Broker();
        broker.broker_name = "新时代证券";
        ActivityNavigator.startPassWord(this.callback.activity, 3, broker);
        this.callback.activity.finish();
    }
}
