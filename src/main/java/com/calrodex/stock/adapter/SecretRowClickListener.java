/*
 * Whole-row click on a secrets row: passes the row's entity to the adapter's SecretActionListener,
 * or does nothing when none is set.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.MySecretsBean;

class SecretRowClickListener implements View.OnClickListener {
    final SecretsListAdapter adapter;
    final MySecretsBean.ListsEntity entity;

    SecretRowClickListener(SecretsListAdapter adapter, MySecretsBean.ListsEntity entity){
        this.adapter=adapter;
        this.entity=entity;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener!=null)
            adapter.listener.onSecretClick(entity);
    }
}
