/*
 * Drives a photo grid for uploads. Each UpAction is shown as a thumbnail with a delete icon, a
 * progress bar or a done marker, depending on its status. An extra add cell follows the photos
 * unless there are exactly 9. The items list is shared with PhotoGridClickListener, which removes
 * entries and reports when the list becomes empty.
 */
package com.calrodex.stock.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;
import com.calrodex.stock.R;
import com.calrodex.stock.bean.UpAction;
import com.calrodex.stock.util.ScreenUtils;
import com.calrodex.stock.view.SquareRelativeLayout;

import java.io.File;
import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Package-private because PhotoGridClickListener removes from it directly. It is the same list
	 * the caller passed in.
	 */
	ArrayList<UpAction> items;
	/**
	 * Only the four-argument constructor sets this; with the other constructor it stays null and
	 * emptiness is not reported.
	 */
	OnEmptyListener emptyListener;
	private int maxCount;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * buildAddView attaches it.
	 */
	private View.OnClickListener clickListener = new PhotoGridClickListener(
			this);
	private SquareRelativeLayout addView;

	public PhotoGridAdapter(Context context, ArrayList<UpAction> items,
			int maxCount) {
		this.context = context;
		this.items = items;
		this.maxCount = maxCount;
		buildAddView();
		// Casts the context, so both constructors require an Activity; any other Context throws
		// ClassCastException.
		ScreenUtils.init((Activity) context);
	}

	public PhotoGridAdapter(Context context, ArrayList<UpAction> items,
			int maxCount, OnEmptyListener listener) {
		this.context = context;
		this.items = items;
		this.maxCount = maxCount;
		buildAddView();
		ScreenUtils.init((Activity) context);
		this.emptyListener = listener;
	}

	private View buildAddView() {
		addView = new SquareRelativeLayout(context);
		addView.setBackgroundResource(R.drawable.addpic);
		addView.setOnClickListener(clickListener);
		return addView;

	}

	/**
	 * Adds one slot for the add cell unless there are exactly 9 photos. For example, 3 photos give
	 * 4 cells and 9 photos give 9.
	 */
	@Override
	public int getCount() {
		int size = items.size();
		if (size != 9) {
			size = size + 1;
		} else {
			size = 9;
		}
		return size;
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
		// Inflates a fresh view on every call and ignores convertView, so no recycled state
		// carries over between cells.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.main_gridview_item, null);
		ViewHolder holder = new ViewHolder();
		holder.photo = (ImageView) convertView
				.findViewById(R.id.main_gridView_item_photo);
		holder.progress = (ProgressBar) convertView
				.findViewById(R.id.progress);
		holder.status = (ImageView) convertView
				.findViewById(R.id.statu);
		holder.delete = (ImageView) convertView
				.findViewById(R.id.del);

		// The cell just past the last photo is the add cell. It shows the add image, is tagged
		// "last", and has no delete listener attached here.
		if (position == items.size() && items.size() != 9) {
			holder.photo.setImageResource(R.drawable.addpic);
			convertView.setTag("last");
		} else {
			UpAction action = items.get(position);
			String path = action.getPath();
			holder.photo.setTag(path);
			// PhotoGridClickListener reads this index back to know which item to remove.
			holder.delete.setTag(position);
			holder.delete.setOnClickListener(clickListener);
			// Loads the local file as a square thumbnail, one fifth of the screen width on each
			// side, center-cropped.
			Picasso.with(context)
					.load(Uri.fromFile(new File(path)))
					.resize(ScreenUtils.getScreenWidth(context) / 5,
							ScreenUtils.getScreenWidth(context) / 5).centerCrop()
					.into(holder.photo);

			// Only these three statuses change visibility; any other value leaves the views as the
			// layout inflated them.
			if (action.statu == UpAction.WAIT) {
				holder.delete.setVisibility(View.VISIBLE);
				holder.progress.setVisibility(View.GONE);
				holder.status.setVisibility(View.GONE);
			}
			if (action.statu == UpAction.ON) {
				holder.progress.setVisibility(View.VISIBLE);
				holder.delete.setVisibility(View.GONE);
				holder.status.setVisibility(View.GONE);
			}
			if (action.statu == UpAction.DONE) {
				holder.progress.setVisibility(View.GONE);
				holder.status.setVisibility(View.VISIBLE);
				holder.delete.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public static interface OnEmptyListener {
		public void onEmpty();
	}

	private class ViewHolder {
		ImageView photo;
		ProgressBar progress;
		ImageView status;
		ImageView delete;
	}
}
