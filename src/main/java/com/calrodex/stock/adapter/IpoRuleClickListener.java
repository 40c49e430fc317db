/*
 * Opens the purchase rules page in a news screen, reaching the context through the dialog listener
 * that created it and that listener's adapter.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.util.ActivityNavigator;

class IpoRuleClickListener implements View.OnClickListener {

    final IpoNotStartClickListener parent;

    IpoRuleClickListener(IpoNotStartClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startNews(parent.adapter.context,
                "新股申购规则", "http://cdn.example/ipo/html/rule.html");
    }

}
