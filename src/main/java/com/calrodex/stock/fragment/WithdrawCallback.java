package com.calrodex.stock.fragment;

import android.content.Context;
import android.widget.Toast;

import com.calrodex.stock.net.ApiCallback;

class WithdrawCallback extends ApiCallback {
	final RevokeFragment fragment;

	WithdrawCallback(RevokeFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		if (result == null) {
			return;
		} else {
			Toast.makeText(fragment.context, "撤单已提交", Toast.LENGTH_SHORT).show();
			// Reloads the first page after a withdrawal is accepted, so the order can leave the list.
			fragment.nextPositionStr = null;
			fragment.loadRevokeList();
			return;
		}
	}
}
