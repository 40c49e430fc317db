/*
 * Opens GeniusActivity for the tapped billboard row, passing the row user's id as the "id" extra
 * and starting it from the adapter's context. It reads billboard.user without a null check, so it
 * must only be attached to rows that have a user.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.Billboard;

class GeniusClickListener3 implements View.OnClickListener {
    final BillboardAdapter adapter;
    final Billboard billboard;

    GeniusClickListener3(BillboardAdapter adapter,Billboard billboard){
        this.adapter = adapter;
        this.billboard = billboard;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, GeniusActivity.class);
        intent.putExtra("id", billboard.user.id);
        adapter.context.startActivity(intent);
    }
}
