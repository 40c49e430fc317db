/*
 * Handles a successful cash-return request for one position. It clears the adapter's pending flag,
 * sets that position's suspend value to 8, disables the button in the adapter's current holder
 * with an in-progress label, and shows a toast.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.widget.Toast;

import com.calrodex.stock.net.ApiCallback;

class CashReturnCallback extends ApiCallback {

	final PositionAdapter adapter;
	final int position;

	CashReturnCallback(PositionAdapter adapter, Context context, int position) {
		super(context);
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onResult(Object result) {
		adapter.cashRequested = false;
		adapter.positions.get(position).setSuspend(8);
		adapter.holder.cashButton.setText("可用资金换回中");
		adapter.holder.cashButton.setEnabled(false);
		Toast.makeText(adapter.context, "换回可用资金已申请", Toast.LENGTH_SHORT).show();
	}
}
