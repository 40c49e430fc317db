package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.SecretsInfoActivity;
import com.calrodex.stock.bean.SecretsItemListEntity;
import com.calrodex.stock.util.ActivityNavigator;
import com.umeng.analytics.MobclickAgent;

/**
 * On every tap it calls MobclickAgent.onEvent with a fixed label. Bought entries then open through
 * startSecretsDetail. Others open SecretsInfoActivity with h_id and p_id as extras.
 */
class SecretsItemClickListener implements View.OnClickListener {
  final CullingSecretsAdapter.SecretsItemAdapter adapter;
  final SecretsItemListEntity entity;

  SecretsItemClickListener(CullingSecretsAdapter.SecretsItemAdapter adapter, SecretsItemListEntity entity) {
    this.adapter = adapter;
    this.entity = entity;
  }

  @Override public void onClick(View v) {
    MobclickAgent.onEvent(adapter.context,"精选购买_点击");
    if (entity.has_buy) {
      ActivityNavigator.startSecretsDetail(adapter.context, entity.h_id, entity.p_id);
    } else {
      Intent intent = new Intent(adapter.context, SecretsInfoActivity.class);
      intent.putExtra("h_id",entity.h_id);
      intent.putExtra("p_id",entity.p_id);
      adapter.context.startActivity(intent);
    }
  }
}
