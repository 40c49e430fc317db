/*
 * Opens stock detail for the clicked view. The stock code and name come from tags stored under
 * tag_first and tag_second, which the binding code must set; a missing tag puts a null extra.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.StockDetailActivity;

class StockTagClickListener implements View.OnClickListener {
	final MarketListAdapter adapter;

	StockTagClickListener(MarketListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, StockDetailActivity.class);
		intent.putExtra("code", (String) v.getTag(R.id.tag_first));
		intent.putExtra("name", (String) v.getTag(R.id.tag_second));
		adapter.context.startActivity(intent);
	}
}
