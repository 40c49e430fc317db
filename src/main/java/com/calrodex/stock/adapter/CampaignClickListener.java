/*
 * Opens a campaign entry from the live feed: on a tap it sends the bound bean's h_id and p_id to
 * one of two navigator screens, chosen by whether has_buy is set.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.LiveBean;
import com.calrodex.stock.util.ActivityNavigator;

class CampaignClickListener implements View.OnClickListener {
    final LiveAdapter adapter;
    final LiveBean bean;

    CampaignClickListener(LiveAdapter adapter, LiveBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (bean.has_buy) {
            ActivityNavigator.startSecretsDetail(adapter.context, bean.h_id, bean.p_id);
        } else {
            ActivityNavigator.startSecretsInfo(adapter.context, bean.h_id, bean.p_id);
        }
    }
}
