/*
 * Opens GeniusActivity when the avatar of a row at positions 4 to 10 is tapped, sending the
 * user_id of the entry at the stored position as the "id" extra.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;

class ContributorGeniusClickListener implements View.OnClickListener  {
    final ContributorAdapter adapter;
    final int position;

    ContributorGeniusClickListener(ContributorAdapter adapter, int position) {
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
