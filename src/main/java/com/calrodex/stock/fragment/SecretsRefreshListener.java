/*
 * Reloads the whole list for the same secretsId on pull down. Pull up does nothing, and loadData
 * turns pull-up loading off.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class SecretsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SecretsFragment owner;

    SecretsRefreshListener(SecretsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        owner.loadSecrets(owner.secretsId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

    }
}
