/*
 * Long-press handler for TYPE_MY_OPTION lists: it opens a delete confirmation for the pressed row.
 */
package com.calrodex.stock.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.OptionList;

class OptionItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final OptionListFragment fragment;

    OptionItemLongClickListener(OptionListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.adapter != null) {
            fragment.confirmDelete((OptionList.Item) fragment.adapter.getItem(position));
        }
        // Returning true consumes the long press, so no item click follows it, even when the
        // adapter is null and no dialog is shown.
        return true;
    }
}
