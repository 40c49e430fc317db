package com.calrodex.stock.activity;

import android.view.View;

/**
 * Captures the collection id and list position at construction and passes them to deleteCollect
 * on click.
 */
class MyCollectActionClickListener implements View.OnClickListener {
    final MyCollectActivity activity;

    final int id;
    final int position;

    MyCollectActionClickListener(MyCollectActivity activity, int id, int position){
        this.activity = activity;
        this.id = id;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        activity.deleteCollect(id, position);
    }
}
