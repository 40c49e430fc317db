/*
 * Handles a tap on a subscription row's name by starting GeniusActivity from the adapter's
 * context, with the subscribed item's id as the "id" extra. SubscribeAdapter creates a fresh one
 * on every bind.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.SubscribeOrder;

class OpenGeniusNameListener implements View.OnClickListener {
  final SubscribeAdapter adapter;
  final SubscribeOrder.Item subscribeItem;

  OpenGeniusNameListener(SubscribeAdapter subscribeAdapter, SubscribeOrder.Item item) {
    this.adapter = subscribeAdapter;
    this.subscribeItem = item;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(adapter.context, GeniusActivity.class);
    intent.putExtra("id", subscribeItem.id);
    adapter.context.startActivity(intent);
  }
}
