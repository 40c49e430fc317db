/*
 * Long-press handler for the followed-people list. It asks the fragment to confirm an unfollow,
 * but only when no user id was given (userId -1) and the list is not the fans list.
 */
package com.calrodex.stock.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.CollectPeopleList;

class CollectItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CollectListFragment fragment;

    CollectItemLongClickListener(CollectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CollectPeopleList.Item peopleItem = (CollectPeopleList.Item) parent.getAdapter().getItem(position);
        // The footer was added with null data, so a long-press on the footer row yields null and
        // is skipped.
        if (peopleItem != null && fragment.userId == -1 && !fragment.type.equals("fans")) {
            fragment.confirmDelete(peopleItem.id, position);
        }
        return true;
    }
}
