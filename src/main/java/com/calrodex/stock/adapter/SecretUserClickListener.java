/*
 * Opens the profile of the user who posted a secret-room message, using the item's t_id, with the
 * owning adapter's context.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.SecretsMessageListBean;
import com.calrodex.stock.util.ActivityNavigator;

class SecretUserClickListener implements View.OnClickListener {
	final LiveMessageAdapter owner;
	final SecretsMessageListBean.Item item;

	SecretUserClickListener(LiveMessageAdapter owner, SecretsMessageListBean.Item item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.startGenius(owner.context, item.t_id);
	}
}
