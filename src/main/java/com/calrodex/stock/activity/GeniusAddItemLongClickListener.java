/*
 * On a long press, records the pressed Genius and its list position on the activity, then shows
 * the delete dialog.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.Genius;

class GeniusAddItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final GeniusAddActivity activity;

    GeniusAddItemLongClickListener(GeniusAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedGenius = (Genius) parent.getAdapter().getItem(position);
        activity.pendingIndex = position;
        activity.deleteDialog.show();
        // Returning false reports the long click as not consumed.
        return false;
    }
}
