package com.calrodex.stock.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * Set on every button grid the adapter builds. owner is that adapter.
 */
class HomePageItemClickListener implements AdapterView.OnItemClickListener {
	final IndexAdapter2 owner;

	HomePageItemClickListener(IndexAdapter2 indexAdapter2) {
		owner = indexAdapter2;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	}
}
