/*
 * Reacts to the broker picker on the fragment manager screen. Choosing a broker starts broker
 * binding only while the app has no real account id; otherwise the previous tab is restored.
 * Cancelling branches on the screen's params.type to open web login, sometimes after an info
 * dialog.
 */
package com.calrodex.stock.activity;

import android.text.TextUtils;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.fragment.ActualManagerFragment;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.DialogUtils;

class BrokerActionHandler implements ActualManagerFragment.BrokerSelectListener {

    final ActualFragmentManagerActivity activity;

    BrokerActionHandler(ActualFragmentManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBrokerChosen(Broker broker) {
        if(TextUtils.isEmpty(StockApp.getInstance().getRealAccountId())) {
            ActivityNavigator.startBindBroker(activity, broker);
        }else{
            activity.restoreSelectedTab();
        }
    }

    @Override
    public void onBrokerCancelled(Broker broker) {
        // Type 100001 builds a login URL from the broker, and 100004 or 100005 show the broker's
        // info dialog first when its status is 0. Any other type falls through and does nothing.
        switch (activity.params.type) {
            case 100001:
                ActivityNavigator.startQsWebLogin(activity, activity.buildLoginUrl(broker));
                break;
            case 100004:
            case 100005:
                if (broker.status == 0) {
                    DialogUtils.showDialog(activity, "", broker.info, new BrokerClickListener(this, broker), "继续登录");
                } else {
                    ActivityNavigator.startQsWebLogin(activity, broker);
                }
                break;
        }
    }
}
