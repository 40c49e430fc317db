/*
 * Swaps the list shown under the MyAssets tabs. It also records the checked tab id that the pull
 * listener reads.
 */
package com.calrodex.stock.activity;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.calrodex.stock.R;

class MyAssetsTabListener implements RadioGroup.OnCheckedChangeListener {

    final MyAssetsActivity activity;


      MyAssetsTabListener(MyAssetsActivity activity) {
          this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Recorded before any branch, so an unrecognised id is still stored, although the content
        // is left unchanged.
        activity.checkedTabId = checkedId;
        // Item 0 of emptyAdapter must be a LinearLayout container. Clearing it first detaches the
        // other list, so only one list shows and re-adding does not throw for a view that already
        // has a parent.
        if (checkedId == R.id.rb_current) {
            ((LinearLayout) activity.emptyAdapter.getItem(0)).removeAllViews();
            ((LinearLayout) activity.emptyAdapter.getItem(0)).addView(activity.positionList);
        } else if (checkedId == R.id.rb_history) {
            ((LinearLayout) activity.emptyAdapter.getItem(0)).removeAllViews();
            ((LinearLayout) activity.emptyAdapter.getItem(0)).addView(activity.historyList);
        }
    }
}
