/*
 * Opens GeniusActivity when the avatar of a row at positions 1 to 3 is tapped, putting the user_id
 * of the entry now at the stored position into the "id" extra and starting it from the adapter's
 * context.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;

class ContributorGeniusAvatarClickListener implements View.OnClickListener  {
    final ContributorAdapter adapter;
    final int position;

    ContributorGeniusAvatarClickListener(ContributorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, GeniusActivity.class);
        intent.putExtra("id", adapter.contributors.get(position).user_id);
        adapter.context.startActivity(intent);
    }
}
