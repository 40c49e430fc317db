/*
 * Handles a long press on a collected viewpoint by offering deletion. It hands the viewpoint id
 * and list position to confirmDelete.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.CollectViewPointList;

class CollectItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyCollectActivity activity;

    CollectItemLongClickListener(MyCollectActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        CollectViewPointList.Item item = (CollectViewPointList.Item)parent.getAdapter().getItem(position);

        // The confirmation is offered only when userId is -1. For any other userId the press does
        // nothing visible.
        if (this.activity.userId == -1)
            activity.confirmDelete(item.viewpoint.id, position);

        // Returning true marks the long press as consumed, even when no dialog was shown.
        return true;
    }

}
