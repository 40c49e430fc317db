/*
 * Click handler for the delete confirmation dialog: it keeps the row chosen at long-press time and
 * asks the fragment to delete that row.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.bean.OptionList;

class DeleteClickListener2 implements View.OnClickListener {

	final OptionListFragment fragment;
	final OptionList.Item item;

	DeleteClickListener2(OptionListFragment fragment, OptionList.Item item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		fragment.deleteItem(item);
	}
}
