/*
 * Opens the history screen for the owner's secretsId. It is attached to the top historyTag, which
 * SecretsListCallback shows only for an empty list that has history.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.util.ActivityNavigator;

class SecretsHistoryClickListener implements View.OnClickListener{
    final SecretsFragment owner;

    SecretsHistoryClickListener(SecretsFragment owner) {
         this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startHistorySecrets(owner.getActivity(), owner.secretsId);
    }
}
