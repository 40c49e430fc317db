/*
 * Links pull gestures to loading. Pulling down reloads from offset 0, which replaces the list.
 * Pulling up requests the next page from the screen's current offset.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class SecretsCullingRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SecretsCullingActivity activity;
    SecretsCullingRefreshListener( SecretsCullingActivity activity){
        this.activity=activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadSecrets(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadSecrets(activity.offset);
    }
}
