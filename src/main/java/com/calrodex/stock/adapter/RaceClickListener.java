/*
 * Opens GeniusActivity for the race's member, passing the member id under the "id" extra and
 * starting it from the adapter's context.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.RaceItem;

class RaceClickListener implements View.OnClickListener {
    /**
     * The adapter is used only for its context; the item is fixed when getView creates the
     * listener.
     */
    final MoreRaceAdapter adapter;
    final RaceItem item;

    RaceClickListener(MoreRaceAdapter adapter, RaceItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, GeniusActivity.class);
        intent.putExtra("id",item.getMember().getId());
        adapter.context.startActivity(intent);
    }
}
