package com.calrodex.stock.activity;

import android.view.View;

/**
 * Captures tabId and sortMode at construction and passes them to deleteCollect on click.
 */
class MyCollectActionClickListener implements View.OnClickListener {
    final MyCollectActivity activity;

    final int tabId;
    final int sortMode;

    MyCollectActionClickListener(MyCollectActivity activity, int tabId, int sortMode){
        this.activity = activity;
        this.tabId = tabId;
        this.sortMode = sortMode;
    }
    @Override
    public void onClick(View view) {
        activity.deleteCollect(tabId, sortMode);
    }
}
