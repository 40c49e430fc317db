/*
 * Click handler for a group header's more button in RaceGroupAdapter2: it opens MoreRaceActivity
 * with the group's groupId as "id" and its groupTitle as "title", using the adapter's context.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.MoreRaceActivity;

class MoreRaceClickListener implements View.OnClickListener {
    final RaceGroupAdapter2 adapter;
    final RaceGroupAdapter2.GroupEntry group;

    MoreRaceClickListener(RaceGroupAdapter2 adapter, RaceGroupAdapter2.GroupEntry group) {
        this.adapter = adapter;
        this.group = group;
    }

    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, MoreRaceActivity.class);
        intent.putExtra("id", this.group.groupId);
        intent.putExtra("title", this.group.groupTitle);
        adapter.context.startActivity(intent);
    }
}
