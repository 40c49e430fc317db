/*
 * Shows a text list of announcement items with their date and title. The adapter keeps and changes
 * the list instance passed to its constructor, and updateItems replaces that list's contents in
 * place.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.AnnouncementEx.Item;

import java.util.List;

public class AnnouncementAdapter extends BaseAdapter{

	private Context context;
	private List<Item> items;

	public AnnouncementAdapter(Context context,List<Item> items){
		this.context = context;
		this.items = items;
	}

    /**
     * Changes the caller's list in place. Passing the adapter's own list empties it, because clear
     * runs before addAll copies from it.
     */
    public void updateItems(List<Item> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnnouncementViewHolder viewHolder = null;
		if(convertView==null){
			// Inflates against the parent without attaching, so the row's layout params are
			// resolved while ListView stays in charge of adding it.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_announce_list, parent,false);
			viewHolder = new AnnouncementViewHolder();
			viewHolder.dateView = (TextView)convertView.findViewById(R.id.tvDate);
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.tvTitle);
            viewHolder.typeView = (TextView)convertView.findViewById(R.id.tvType);
            // The type label is hidden when a row is first created, and nothing here shows it
            // again, so it stays hidden on every recycled row.
            viewHolder.typeView.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (AnnouncementViewHolder)convertView.getTag();
		}
		// Only date and title are bound, so any other item fields do not affect the row.
		Item item = items.get(position);
		viewHolder.dateView.setText(item.date);
		viewHolder.titleView.setText(item.title);
		return convertView;
	}

	class AnnouncementViewHolder{
		TextView dateView;
		TextView titleView;
        TextView typeView;
	}
}
