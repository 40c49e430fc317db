/*
 * Turns a long press on a collected viewpoint into a delete confirmation for that viewpoint's id
 * and list position.
 */
package com.calrodex.stock.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.CollectViewPointList;

class CollectItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
    final CollectViewPointFragment owner;

    CollectItemLongClickListener2(CollectViewPointFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CollectViewPointList.Item item = (CollectViewPointList.Item) parent.getAdapter().getItem(position);
        owner.confirmDelete(item.viewpoint.id, position);
        // Returning true consumes the long press, so the item's plain click does not fire as well.
        return true;
    }
}
