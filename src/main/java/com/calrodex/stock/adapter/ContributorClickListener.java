/*
 * Handles taps on contributor rows at positions 4 to 10; the entry is read from
 * adapter.contributors only at tap time and its user_id goes to ActivityNavigator.startGenius.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.util.ActivityNavigator;

class ContributorClickListener implements View.OnClickListener {
    final ContributorAdapter adapter;
    final int position;

    ContributorClickListener(ContributorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startGenius(adapter.context, adapter.contributors.get(position).user_id);
    }
}
