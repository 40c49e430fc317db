/*
 * Shows a grid of image files from a list of paths and lets the user tick several of them. Tick
 * state lives in checkedStates, keyed by list position, with a running selectedCount.
 * PhotoWallClickListener changes both; it reaches them through package-private fields. One
 * listener instance serves every row: it reads the holder from the row's tag and the position from
 * the checkbox tag, both set in getView. getView redraws each tick and tint from checkedStates, so
 * the state survives row reuse.
 */
package com.calrodex.stock.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.calrodex.stock.R;
import com.calrodex.stock.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoWallAdapter extends BaseAdapter {
	
	Context context;
	private ArrayList<String> paths = null;
	/**
	 * Positions missing from the array read as false, i.e. not ticked.
	 */
	SparseBooleanArray checkedStates;
	int selectedCount;

	private View.OnClickListener clickListener = new PhotoWallClickListener(this);

	public PhotoWallAdapter(Context context,ArrayList<String> paths){
		this.context = context;
		this.paths = paths;
		ScreenUtils.init((Activity) context);
		checkedStates = new SparseBooleanArray();
	}
	
	public SparseBooleanArray getCheckedStates() {
		return checkedStates;
	}



	/**
	 * Resets the selection but does not redraw rows that are already visible.
	 */
	public void clearChecked() {
		this.checkedStates.clear();
		this.selectedCount = 0;
	}

	@Override
	public int getCount() {
		return (paths == null) ? 0 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String path = (String) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_wall_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.photo_wall_item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.checkBox.setChecked(checkedStates.get(position));
		// The checkbox itself ignores taps, so every tap reaches the row listener, which enforces
		// the selection limit.
		holder.checkBox.setClickable(false);
		if (checkedStates.get(position)) {
			holder.image.setColorFilter(context.getResources().getColor(R.color.image_checked_bg));
		} else {
			holder.image.setColorFilter(null);
		}

		holder.image.setTag(path);
		// The listener reads this tag to know which position to toggle.
		holder.checkBox.setTag(Integer.valueOf(position));

		convertView.setOnClickListener(clickListener);
		
		// Thumbnails are cropped to a square one third of the screen width, with a placeholder
		// shown while loading.
		Picasso.with(context).load(new File(path))
		.resize(ScreenUtils.getScreenWidth(context)/3,ScreenUtils.getScreenWidth(context)/3).placeholder(R.drawable.empty_photo).centerCrop()
		.into(holder.image);
		
		
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		CheckBox checkBox;

		private ViewHolder() {}
	}
	
}
