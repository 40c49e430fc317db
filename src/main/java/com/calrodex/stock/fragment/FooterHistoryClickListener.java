/*
 * Opens the history screen for the fragment's secretsId when the footer's history row is tapped.
 * The id is read at click time, after onCreate has set it.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.util.ActivityNavigator;

class FooterHistoryClickListener implements View.OnClickListener{
    final SecretsFragment owner;
    final SecretsFragment.SecretsFooter footer;

    FooterHistoryClickListener(SecretsFragment.SecretsFooter footer, SecretsFragment owner) {
         this.footer = footer;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startHistorySecrets(owner.getActivity(), owner.secretsId);
    }
}
