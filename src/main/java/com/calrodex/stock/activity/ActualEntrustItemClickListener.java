/*
 * Opens the entrust detail screen for a tapped row. The click reads the activity's adapter field
 * at click time. A tap before the adapter is set does nothing, and so does a row whose getItem
 * returns null. The row item is cast to EntrustHis.Stock before it is passed to
 * ActivityNavigator.startEntrustDetail.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.EntrustHis;
import com.calrodex.stock.util.ActivityNavigator;

class ActualEntrustItemClickListener implements AdapterView.OnItemClickListener {
    final ActualEntrustActivity activity;

    ActualEntrustItemClickListener(ActualEntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != activity.adapter) {
            EntrustHis.Stock stock = (EntrustHis.Stock) activity.adapter.getItem(position);
            if (stock != null) {
                ActivityNavigator.startEntrustDetail(activity, stock);
            }
        }
    }
}
