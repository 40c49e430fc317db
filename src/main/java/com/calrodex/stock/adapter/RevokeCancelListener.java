/*
 * Reports a revoke button tap to the adapter's action listener, passing the order number stored in
 * the button's tag.
 */
package com.calrodex.stock.adapter;

import android.view.View;

class RevokeCancelListener implements View.OnClickListener {
    final RevokeAdapter2 adapter;

    RevokeCancelListener(RevokeAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to String, matching the order number set by RevokeAdapter2.bindItem;
        // with no listener set the tap is ignored.
        if (adapter.listener != null)
            adapter.listener.onAction((String) v.getTag());
    }
}
