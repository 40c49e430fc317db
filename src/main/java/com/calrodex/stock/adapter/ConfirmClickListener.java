/*
 * Click handler for the delete confirmation built by confirmDelete; it forwards the stored type
 * and id to the adapter's ActionListener, or does nothing when none is set.
 */
package com.calrodex.stock.adapter;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final AtMyCommentAdapter adapter;
    final String type;
    final String id;

    ConfirmClickListener(AtMyCommentAdapter adapter, String type, String id) {
        this.adapter = adapter;
        this.type = type;
        this.id = id;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDeleteConfirmed(type, id);
        }
    }
}
