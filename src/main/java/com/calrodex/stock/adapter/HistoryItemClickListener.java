/*
 * Forwards a tap on one history row to the adapter's item click listener, passing the entity
 * captured when that row was bound.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.SecretsHistoryBean;

class HistoryItemClickListener implements View.OnClickListener {
    final SecretsHistoryAdapter adapter;
    final SecretsHistoryBean.ListsEntity entity;

    HistoryItemClickListener(SecretsHistoryAdapter secretsHistoryAdapter, SecretsHistoryBean.ListsEntity listsEntity) {
        this.adapter = secretsHistoryAdapter;
        this.entity = listsEntity;
    }

    public void onClick(View v) {
        // The listener is read from the adapter at tap time, so one set after binding still gets
        // taps; with none set the tap is ignored.
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(this.entity);
        }
    }
}
