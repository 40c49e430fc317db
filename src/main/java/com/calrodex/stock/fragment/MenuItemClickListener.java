/*
 * Handles the bottom menu built by TradeTabFragment.createMenuView. The account-management item
 * sets debugMode and refreshes, which makes isRestricted true, so a re-clicked real tab shows the
 * broker list. The logout item starts the logout request. Any item, cancel included, then closes
 * the menu if it is showing.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;

class MenuItemClickListener implements View.OnClickListener {
    final TradeTabFragment fragment;

    MenuItemClickListener(TradeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_report:
                StockApp.debugMode = true;
                fragment.refreshContent();
                break;
            case R.id.tv_delete:
                fragment.logout();
                break;
        }
        if (fragment.menuDialog != null && fragment.menuDialog.isShowing()) {
            fragment.menuDialog.dismiss();
        }
    }
}
