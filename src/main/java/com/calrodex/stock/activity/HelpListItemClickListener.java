/*
 * Row click handler for the help list: it takes the adapter's item at the clicked position and,
 * when that item is not null, has HelpListActivity open it.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.HelpList;

class HelpListItemClickListener implements AdapterView.OnItemClickListener {

    final HelpListActivity activity;

    HelpListItemClickListener(HelpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HelpList.Item item = (HelpList.Item) parent.getAdapter().getItem(position);
        if (item != null) {
            activity.openItem(item);
        }
    }
}
