/*
 * Confirm button handler for GeniusSelActivity: when the adapter reports a changed selection, it
 * builds a comma-separated id string into idsParam and sends it with addSelected, and otherwise it
 * just closes the screen.
 */
package com.calrodex.stock.activity;

import android.util.Log;
import android.view.View;

class GeniusSelConfirmClickListener implements View.OnClickListener {

    final GeniusSelActivity activity;

    GeniusSelConfirmClickListener(GeniusSelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.adapter.isSelectionChanged()) {
            StringBuffer buf = new StringBuffer();
            activity.initialIds = activity.adapter.getSelectedIds();
            if (activity.initialIds.size() > 0) {
                for (Integer id : activity.initialIds) {
                    buf.append(id).append(",");
                }
                // Drops the trailing comma, so ids 3 and 7 become "3,7".
                activity.idsParam = buf.substring(0, buf.length() - 1);
            } else {
                // An empty selection is sent as "-1" instead of an empty string.
                activity.idsParam = "-1";
            }
            Log.d("cyd", activity.idsParam.toString());
            activity.addSelected();
        } else {
            activity.finish();
        }
    }
}
