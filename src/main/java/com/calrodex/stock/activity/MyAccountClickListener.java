/*
 * Click handler that calls MyAccountActivity.loadRank each time its view is clicked.
 */
package com.calrodex.stock.activity;

import android.view.View;

class MyAccountClickListener implements View.OnClickListener {
    final MyAccountActivity myAccountActivity;

    MyAccountClickListener(MyAccountActivity myAccountActivity) {
        super();
        this.myAccountActivity = myAccountActivity;
    }

    @Override
    public void onClick(View v) {
        myAccountActivity.loadRank();
    }
}
