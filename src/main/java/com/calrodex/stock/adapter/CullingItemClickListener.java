/*
 * Handles a tap on a culling row's zb area by passing the adapter's context and the item's zb.t_id
 * and zb.h_id to ActivityNavigator.startLive; a null item does nothing.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.CullingSecretsInfo;
import com.calrodex.stock.util.ActivityNavigator;

class CullingItemClickListener implements View.OnClickListener {
  final CullingSecretsAdapter adapter;
  final CullingSecretsInfo.Item item;

  CullingItemClickListener(CullingSecretsAdapter adapter, CullingSecretsInfo.Item item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override public void onClick(View v) {
    if (item != null) {
      ActivityNavigator.startLive(adapter.context, item.zb.t_id,item.zb.h_id);
    }
  }
}
