/*
 * Binds Genius records to checkable rows. Tapping a row goes to one shared GeniusCheckListener,
 * which edits selectedIds and marks selectionChanged; tapping an avatar opens that genius's page.
 * Callers supply the selected-id list through setSelectedIds before any row is tapped, then read
 * it back afterwards along with isSelectionChanged.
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

public class GeniusSelectAdapter extends BaseAdapter {

	public Context context;
	public LayoutInflater inflater;
	public List<Genius> geniuses;
	/**
	 * Read only when a row view is first inflated, so changing it later does not affect rows
	 * already created.
	 */
	boolean showCheckBox = true;
	/**
	 * The list is shared with the caller: getSelectedIds returns this same object, and the click
	 * listener adds and removes ids in it directly.
	 */
	List<Integer> selectedIds;
	/**
	 * Set to true by GeniusCheckListener on any toggle and never reset in this class.
	 */
	boolean selectionChanged;

	public List<Integer> getSelectedIds() {
		return selectedIds;
	}

	public void setSelectedIds(List<Integer> selectedIds) {
		this.selectedIds = selectedIds;
	}

	/**
	 * Appends to the same list that was given to the constructor, so the caller's list grows too,
	 * then redraws.
	 */
	public void addGeniuses(List<Genius> geniuses) {
		this.geniuses.addAll(geniuses);
		notifyDataSetChanged();
	}

	public GeniusSelectAdapter(Context context, List<Genius> geniuses) {
		this.context = context;
		this.geniuses = geniuses;
		this.inflater = LayoutInflater.from(context);
	}

	public boolean isSelectionChanged() {
		return selectionChanged;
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
        GeniusSelectHolder holder;
		final Genius genius = geniuses.get(pos);

		if (null == convertView) {
			holder = new GeniusSelectHolder();
			convertView = inflater.inflate(R.layout.item_addgenius, null);
			holder.itemView = convertView.findViewById(R.id.item);
			holder.sectionView = convertView.findViewById(R.id.section);

			holder.checkBox = (CheckBox) convertView.findViewById(R.id.box);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.yieldRate = (TextView) convertView
					.findViewById(R.id.yieldrate);
			if (!showCheckBox)
				holder.checkBox.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (GeniusSelectHolder) convertView.getTag();
		}

		if (genius.isTitle) {
			holder.itemView.setVisibility(View.GONE);
			holder.sectionView.setVisibility(View.VISIBLE);

			((TextView)holder.sectionView).setText("热门推荐");
		} else {
			holder.itemView.setVisibility(View.VISIBLE);
			holder.sectionView.setVisibility(View.GONE);

			// GeniusCheckListener keeps isPush in step with selectedIds, so recycled rows show the
			// current choice.
			holder.checkBox.setChecked(genius.isPush);
			holder.nameText.setText(genius.name);
			holder.yieldRate.setText(StockFormatUtil.priceSpan(context,
					genius.totalYieldRate));

			ImageLoader.loadAvatar(context, genius.avatar, holder.avatar);

			// The Genius goes on the item view rather than the row root, whose tag is the holder.
			// That lets the shared click listener read the Genius from the view it receives.
			holder.itemView.setTag(genius);
			holder.itemView.setOnClickListener(itemClickListener);
			holder.avatar.setOnClickListener(new GeniusSelectAvatarClickListener(this, genius));
		}
		return convertView;
	}

	/**
	 * One instance serves every row because it reads the Genius from the view tag. It is built
	 * during field initialization, before the constructor body runs.
	 */
	private View.OnClickListener itemClickListener = new GeniusCheckListener(this);

	public class GeniusSelectHolder {
		public ImageView avatar;
		public TextView nameText;
		public TextView yieldRate;
		CheckBox checkBox;
		View itemView;
		View sectionView;
	}

	/**
	 * Compares each boxed entry to id by its int value and removes a match in place. Each removal
	 * shifts the later entries one slot left.
	 */
	void removeId(int id) {
		for (int i = 0; i < selectedIds.size(); i++) {
			if (id == selectedIds.get(i))
				selectedIds.remove(i);
		}
	}
}
