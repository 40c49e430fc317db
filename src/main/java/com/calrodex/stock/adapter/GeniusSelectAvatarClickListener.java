/*
 * Opens GeniusActivity for one Genius when its avatar is tapped in the selectable list. The genius
 * id is passed as the "id" extra, and the activity is started from that adapter's context.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.Genius;

class GeniusSelectAvatarClickListener implements android.view.View.OnClickListener {

    final GeniusSelectAdapter adapter;
    final Genius genius;

    GeniusSelectAvatarClickListener(GeniusSelectAdapter adapter, Genius genius)
    {
        this.adapter = adapter;
        this.genius = genius;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(adapter.context, GeniusActivity.class);
        intent.putExtra("id", genius.id);
        adapter.context.startActivity(intent);
    }
}
