/*
 * Opens GeniusActivity for one Genius when its avatar is tapped in the read-only list. The genius
 * id is passed as the "id" extra, and the activity is started from the adapter's context.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.Genius;

class GeniusListAvatarClickListener implements android.view.View.OnClickListener {

    final GeniusListAdapter adapter;
    final Genius genius;

    GeniusListAvatarClickListener(GeniusListAdapter adapter, Genius genius)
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
