/*
 * Base adapter for the capital lists: it holds a list of items and fills each row of item_cap_row
 * with the name, info and value texts that a subclass derives from one item. Screens pass new data
 * through setItems, which replaces the rows and redraws the list.
 */
package com.calrodex.stock.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the capital lists: a name, a line of details and a value, in item_cap_row.
 */
abstract class CapRowAdapter<T> extends BaseAdapter {
	/**
	 * Owned by the adapter and never replaced, so the list handed to setItems is copied rather
	 * than kept.
	 */
	private List<T> items = new ArrayList<T>();

	abstract CharSequence name(T item);

	abstract CharSequence info(T item);

	abstract CharSequence value(T item);

	/**
	 * Clears the rows, copies in the new ones and redraws; passing null or an empty list leaves
	 * the list empty.
	 */
	void setItems(List<T> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// The items are of type T, so callers cast the result back to their own row type.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across setItems calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row only when the list has none to reuse; a reused row has all three
		// texts set again below.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cap_row, parent, false);
		}
		T item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(name(item));
		((TextView) convertView.findViewById(R.id.tv_info)).setText(info(item));
		((TextView) convertView.findViewById(R.id.tv_value)).setText(value(item));
		return convertView;
	}
}
