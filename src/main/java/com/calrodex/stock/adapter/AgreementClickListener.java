/*
 * Forwards a tap on an agreement row to the adapter's OnAgreementClickListener with the entity
 * bound to that row. The listener is looked up at tap time, so one set after binding still gets
 * the tap; while it is null, taps are ignored.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.SecretsAgreementsBean;

class AgreementClickListener implements View.OnClickListener{

  final SecretsAgreementAdapter adapter;
  final SecretsAgreementsBean.ListsEntity entity;


  AgreementClickListener(SecretsAgreementAdapter adapter,SecretsAgreementsBean.ListsEntity entity){
    this.adapter = adapter;
    this.entity = entity;
  }

  @Override public void onClick(View v) {
    if (adapter.clickListener != null){
      adapter.clickListener.onItemClick(entity);
    }
  }
}
