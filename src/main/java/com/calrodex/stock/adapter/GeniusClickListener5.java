/*
 * Name tap handler attached by bindDeleted. It starts GeniusActivity with the author's user id as
 * the "id" extra, so item.user must be non-null, and bindDeleted checks that before attaching it.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.WeiboItem;

class GeniusClickListener5 implements View.OnClickListener {
    final AtMyCommentAdapter adapter;
    final WeiboItem item;

    GeniusClickListener5(AtMyCommentAdapter adapter, WeiboItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, GeniusActivity.class);
        intent.putExtra("id", item.user.id);
        adapter.context.startActivity(intent);
    }
}
