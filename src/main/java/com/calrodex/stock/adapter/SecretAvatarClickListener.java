/*
 * Avatar click on a secrets row: reports the row's teacher id to the adapter's
 * SecretActionListener, or does nothing when none is set.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.MySecretsBean;

class SecretAvatarClickListener implements View.OnClickListener {
    final SecretsListAdapter adapter;
    final MySecretsBean.ListsEntity entity;

    SecretAvatarClickListener(SecretsListAdapter adapter, MySecretsBean.ListsEntity entity){
        this.adapter=adapter;
        this.entity=entity;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener!=null)
            adapter.listener.onTeacherClick(entity.teacher_info.id);
    }
}
