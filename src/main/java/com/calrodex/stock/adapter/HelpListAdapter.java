/*
 * Shows help entries as rows of the item_list_help layout, each displaying only the entry's title.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.HelpList;

import java.util.List;

public class HelpListAdapter extends BaseAdapter {

	private Context context;
	private List<HelpList.Item> items;

	public HelpListAdapter(Context context, List<HelpList.Item> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built before data arrives.
		// getItem and getView still read the list directly.
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		HelpViewHolder holder;
		// A holder stored as the row's tag keeps the title view, so a recycled view is reused
		// without another lookup.
		if (view == null) {
			holder = new HelpViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_list_help, parent, false);
			holder.titleText = (TextView) view.findViewById(R.id.tvTitle);
			view.setTag(holder);
		} else {
			holder = (HelpViewHolder) view.getTag();
		}

		HelpList.Item item = items.get(pos);

		holder.titleText.setText(item.getTitle());

		return view;
	}

	class HelpViewHolder {
		TextView titleText;
	}

}
