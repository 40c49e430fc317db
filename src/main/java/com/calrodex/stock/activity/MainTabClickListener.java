/*
 * Switches MainActivity's tab on tap, using the tapped view's id as the tab key. It records the id
 * as tabState, updates the tab icons, then shows that tab.
 */
package com.calrodex.stock.activity;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabState = v.getId();
        activity.updateTabIcons(v.getId());
        activity.switchTab(v.getId());
    }
}
