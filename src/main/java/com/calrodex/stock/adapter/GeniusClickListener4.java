/*
 * Click handler that opens GeniusActivity for one race item, passing the id of the item's member
 * as the "id" extra and starting it from the owning RaceGroupAdapter2's context.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.RaceItem;

class GeniusClickListener4 implements View.OnClickListener {
    final RaceGroupAdapter2 adapter;
    final RaceItem item;

    GeniusClickListener4(RaceGroupAdapter2 adapter, RaceItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, GeniusActivity.class);
        intent.putExtra("id", this.item.getMember().getId());
        adapter.context.startActivity(intent);
    }
}
