/*
 * Handles long presses on the account list: it looks up the broker at the pressed position and
 * asks the activity to confirm deleting its comp id and account pair.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.Broker;

class SecurityManageLongClickListener implements AdapterView.OnItemLongClickListener {
    final SecurityManageActivity activity;

    SecurityManageLongClickListener(SecurityManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.adapter != null) {
            Broker broker = this.activity.adapter.getBroker(position);
            this.activity.confirmDelete(broker.comp_id, broker.account);
        }
        // Returning true consumes the long press, so no item click is fired for it as well.
        return true;
    }
}
