/*
 * Switches the IPO calendar between two tabs by showing one of two fragments in R.id.fragment,
 * using a transaction kept on the activity. Each fragment is created and added on its first
 * selection and only shown after that, so it keeps its state across switches. The activity's
 * currentTab holds the id of the last clicked tab so that a repeat click is ignored.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.IpoCalendarFragment;
import com.calrodex.stock.fragment.SubNewFragment;

class IpoCalendarTabClickListener implements View.OnClickListener {
    final StockIPOCalendarActivity activity;

    IpoCalendarTabClickListener(StockIPOCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click on the active tab returns before any transaction is begun.
        if (v.getId() == activity.currentTab) {
            return;
        }
        activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
        // Both fragments are hidden first, either of which may still be null, so that only the one
        // chosen below ends up visible.
        activity.hideFragments(activity.newStockFragment, activity.subNewStockFragment);
        switch (v.getId()) {
            case R.id.title_tab_btn1:
                if (activity.newStockFragment == null) {
                    activity.newStockFragment = new IpoCalendarFragment();
                    activity.fragmentTransaction.add(R.id.fragment, activity.newStockFragment);
                } else {
                    activity.fragmentTransaction.show(activity.newStockFragment);
                }

                // The refresh button shows only with the second tab, whose fragment is the one the
                // refresh listener reloads.
                activity.refreshButton.setVisibility(View.GONE);
                activity.tabGroup.setBackgroundResource(R.drawable.tab_left);
                break;
            case R.id.title_tab_btn2:
                if (activity.subNewStockFragment == null) {
                    activity.subNewStockFragment = new SubNewFragment();
                    activity.fragmentTransaction.add(R.id.fragment, activity.subNewStockFragment);
                } else {
                    activity.fragmentTransaction.show(activity.subNewStockFragment);
                }

                activity.refreshButton.setVisibility(View.VISIBLE);
                activity.tabGroup.setBackgroundResource(R.drawable.tab_right);
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved.
        activity.fragmentTransaction.commitAllowingStateLoss();
        activity.currentTab = v.getId();
    }
}
