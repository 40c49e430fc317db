/*
 * Click handler for the fragment's post button: a logged-in user gets openPostDialog, and
 * checkLogin sends a logged-out user to login.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class StockBarLoginClickListener implements View.OnClickListener{
    final StockBarFragment fragment;
    StockBarLoginClickListener(StockBarFragment stockBar){
        this.fragment = stockBar;
    }
    @Override
    public void onClick(View v) {
        if (fragment.checkLogin())
            fragment.openPostDialog();
    }
}
