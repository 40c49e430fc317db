/*
 * Handles taps on contributor rows at positions 1 to 3, reading the entry at the stored position
 * only when tapped and passing its user_id to ActivityNavigator.startGenius.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.util.ActivityNavigator;

class ContributorAvatarClickListener implements View.OnClickListener  {
    final ContributorAdapter adapter;
    final int position;

    ContributorAvatarClickListener(ContributorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startGenius(adapter.context, adapter.contributors.get(position).user_id);
    }
}
