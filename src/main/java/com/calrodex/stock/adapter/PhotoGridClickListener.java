/*
 * Removes the photo whose index is tagged on a clicked delete icon and refreshes the grid. When
 * the last photo is gone it calls onEmpty, if a listener is set. Clicks from any other view do
 * nothing.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.R;

class PhotoGridClickListener implements android.view.View.OnClickListener {

	final PhotoGridAdapter adapter;

	PhotoGridClickListener(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.del) {
			int position = (Integer) v.getTag();
			// position is an int, so this calls remove by index, not remove by object.
			adapter.items.remove(position);
			adapter.notifyDataSetChanged();
			if (adapter.items.size() == 0 && adapter.emptyListener != null) {
				adapter.emptyListener.onEmpty();
			}
		}

	}
}
