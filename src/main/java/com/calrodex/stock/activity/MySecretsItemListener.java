/*
 * Turns taps in the secrets list into navigation. A teacher tap starts GeniusActivity with the
 * teacher id as the "id" extra. A secret tap branches on secret.state. State 0 opens the info
 * screen for a result, passing 1, and state 1 opens the detail screen. Any other state is ignored,
 * and both screens get the entry's h_id and p_id.
 */
package com.calrodex.stock.activity;

import android.content.Intent;

import com.calrodex.stock.adapter.SecretsListAdapter;
import com.calrodex.stock.bean.MySecretsBean;
import com.calrodex.stock.util.ActivityNavigator;

class MySecretsItemListener implements SecretsListAdapter.SecretActionListener {

    final MySecretsActivity activity;

    MySecretsItemListener(MySecretsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTeacherClick(int teacherId) {
        Intent intent = new Intent();
        intent.setClass(activity.context, GeniusActivity.class);
        intent.putExtra("id", teacherId);
        activity.context.startActivity(intent);
    }

    @Override
    public void onSecretClick(MySecretsBean.ListsEntity secret) {
        if (secret.state == 0) {
            ActivityNavigator.startSecretsInfoForResult(activity.context, secret.h_id, secret.p_id, 1);
        } else if (1 == secret.state) {
            ActivityNavigator.startSecretsDetail(activity.context, secret.h_id, secret.p_id);
        }
    }
}
