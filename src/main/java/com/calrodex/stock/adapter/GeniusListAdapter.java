/*
 * Binds a list of Genius records to read-only rows of the item_addgenius layout. Entries flagged
 * isTitle show only a section header, and the rest show name, yield and avatar. Tapping an avatar
 * opens that genius's page through GeniusListAvatarClickListener, and the shared layout's check
 * box is kept hidden here.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Genius;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class GeniusListAdapter extends BaseAdapter {

	public Context context;
	public LayoutInflater inflater;
	public List<Genius> geniuses;

	public GeniusListAdapter(Context context, List<Genius> geniuses) {
		this.context = context;
		this.geniuses = geniuses;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return geniuses.size();
	}

	@Override
	public Object getItem(int pos) {
		return geniuses.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0, so the list cannot rely on stable ids.
		return 0;
	}

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
        GeniusHolder holder;
		final Genius genius = geniuses.get(pos);

		// Views are inflated once and reused. The holder stored as the row's tag avoids repeating
		// the findViewById lookups when a recycled convertView comes back.
		if (null == convertView) {
			holder = new GeniusHolder();
			convertView = inflater.inflate(R.layout.item_addgenius, null);
			holder.itemView = convertView.findViewById(R.id.item);
			holder.sectionView = convertView.findViewById(R.id.section);

			holder.checkBox = (CheckBox) convertView.findViewById(R.id.box);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.yieldRate = (TextView) convertView
					.findViewById(R.id.yieldrate);
			// Hidden at inflation and never shown again, so recycled rows keep it hidden. The
			// setChecked call below still runs, but its result is not visible.
			holder.checkBox.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (GeniusHolder) convertView.getTag();
		}

		// Title rows and normal rows share one layout, so both visibility states are set on every
		// bind. Otherwise a recycled header could show item fields, or the reverse.
		if (genius.isTitle) {
			holder.itemView.setVisibility(View.GONE);
			holder.sectionView.setVisibility(View.VISIBLE);

			((TextView)holder.sectionView).setText("热门推荐");
		} else {
			holder.itemView.setVisibility(View.VISIBLE);
			holder.sectionView.setVisibility(View.GONE);

			holder.checkBox.setChecked(genius.isPush);
			holder.nameText.setText(genius.name);
			holder.yieldRate.setText(StockFormatUtil.priceSpan(context,
					genius.totalYieldRate));

			ImageLoader.loadAvatar(context, genius.avatar, holder.avatar);

			// A new listener per bind captures this row's Genius, so a recycled view opens the
			// record it currently shows.
			holder.avatar.setOnClickListener(new GeniusListAvatarClickListener(this, genius));
		}
		return convertView;
	}

	public class GeniusHolder {
		public ImageView avatar;
		public TextView nameText;
		public TextView yieldRate;
		CheckBox checkBox;
		View itemView;
		View sectionView;
	}

}
