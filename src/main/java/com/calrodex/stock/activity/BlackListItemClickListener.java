/*
 * Click listener for one blacklist row that calls openGenius on the adapter's activity with the
 * uid of the user fixed at construction.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.bean.User;

class BlackListItemClickListener implements View.OnClickListener {
    final BlackListActivity.UserAdapter adapter;
    final User user;

    BlackListItemClickListener(BlackListActivity.UserAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openGenius(user.getUid());
    }
}
