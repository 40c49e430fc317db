/*
 * Holds the viewpoint id and list position chosen by a long press. On click it hands both to
 * deleteCollect on the fragment that showed the dialog.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class DeleteCollectClickListener implements View.OnClickListener {
    final CollectViewPointFragment owner;
    final int viewPointId;
    final int position;

    DeleteCollectClickListener(CollectViewPointFragment collectViewPointFragment, int viewPointId, int position) {
        this.owner = collectViewPointFragment;
        this.viewPointId = viewPointId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.deleteCollect(viewPointId, position);
    }
}
