/*
 * Forwards a tap on a SecretsFragmentAdapter row to the adapter's OnSecretsClickListener with that
 * row's entity. The listener is read at tap time, and the tap is ignored while it is null.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.SecretsFragmentBean;

class SecretsFragmentClickListener implements View.OnClickListener {

  final SecretsFragmentAdapter adapter;
  final SecretsFragmentBean.ListsEntity entity;

  SecretsFragmentClickListener(SecretsFragmentAdapter adapter, SecretsFragmentBean.ListsEntity entity){
    this.adapter = adapter;
    this.entity = entity;
  }

  @Override public void onClick(View v) {
    if (adapter.clickListener != null) {
      adapter.clickListener.onItemClick(entity);
    }
  }
}
