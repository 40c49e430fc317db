/*
 * On any click, opens a fixed page with a fixed title in the news screen through
 * ActivityNavigator.startNews; nothing from the clicked view is used.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.ActivityNavigator;

class IpoRuleClickListener implements View.OnClickListener {
    final NewsActivity activity;

    IpoRuleClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = "新股申购规则解读";
        ActivityNavigator.startNews(activity, title, "http://static.example/ipo/html/rulejiedu.html");
    }
}
