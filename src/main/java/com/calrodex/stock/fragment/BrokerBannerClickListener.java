/*
 * Handles a tap on the broker account-opening banner, using the selectedBroker that the broker
 * list callback fills from the banner data.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.util.ActivityNavigator;

class BrokerBannerClickListener implements View.OnClickListener {

    final ActualManagerFragment owner;

    BrokerBannerClickListener(final ActualManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        // Only an sdk broker identified as XSD opens the in-app flow, and an html broker opens the
        // web flow. Any other kaihu_type, or no banner broker at all, does nothing.
        if (owner.selectedBroker != null) {
            if ("sdk".equals(owner.selectedBroker.kaihu_type)) {
                if ("XSD".equals(owner.selectedBroker.identification)) {
                    ActivityNavigator.startMainGncg(owner.getActivity());
                }
            } else if ("html".equals(owner.selectedBroker.kaihu_type)) {
                // h5开户
                ActivityNavigator.startQsWebOpenAccount(owner.getActivity(), owner.selectedBroker);
            }
        }
    }

}
