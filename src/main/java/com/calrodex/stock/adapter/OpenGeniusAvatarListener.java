/*
 * Opens GeniusActivity when a subscription row's avatar is tapped. It reads SubscribeAdapter's
 * package-visible context and passes the item's own id, not a nested user id, as the "id" extra.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.SubscribeOrder;

class OpenGeniusAvatarListener implements View.OnClickListener {
  final SubscribeAdapter     adapter;
  final SubscribeOrder.Item subscribeItem;

  OpenGeniusAvatarListener(SubscribeAdapter subscribeAdapter, SubscribeOrder.Item item) {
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
