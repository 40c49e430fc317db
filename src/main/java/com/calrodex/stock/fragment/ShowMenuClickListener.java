/*
 * A click listener for the sort view in the real-trading tab. It opens TradeTabFragment's bottom
 * menu, reaching the fragment through the owning TabClickListener.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class ShowMenuClickListener implements View.OnClickListener {
    final TabClickListener parent;
    ShowMenuClickListener(TabClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.showMenu();
    }
}
