/*
 * Binds a MyActivityList to list rows. Each row shows a Picasso-loaded image, a description, a
 * dotted start-end date range and a status label whose text and colors follow the status code. The
 * list cast from the constructor argument stays the backing data. updateActivities refills that
 * same list in place, and adopts the new object only when none was held yet. getView reuses rows
 * through a holder stored in the view tag, so every text, color and alpha must be set on each
 * call.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calrodex.stock.R;
import com.calrodex.stock.bean.MyActivity;
import com.calrodex.stock.bean.MyActivityList;
import com.calrodex.stock.util.StockFormatUtil;

public class ActivityAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Null when the constructor gets null; getCount then reports 0.
	 */
	private MyActivityList activityList;

	public ActivityAdapter(Context context, Object data) {
		this.context = context;
		activityList = (MyActivityList) data;
	}

	/**
	 * The cast throws ClassCastException for anything that is not a MyActivityList. When a list is
	 * already held, it is cleared and then refilled, so a null argument leaves the adapter empty.
	 * When none is held, the new object is adopted directly, even if it is null.
	 */
	public void updateActivities(Object data) {
		MyActivityList newActivityList = (MyActivityList) data;
		if (activityList == null) {
			activityList = newActivityList;
			notifyDataSetChanged();
			return;
		}
		activityList.getLists().clear();
		if (newActivityList != null) {
			activityList.getLists().addAll(newActivityList.getLists());
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activityList == null ? 0 : activityList.getLists().size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, there is no null check here.
		return activityList.getLists().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		MyActivityViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_list_match_myactivity, viewgroup, false);
			holder = new MyActivityViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.iv_image);
			holder.desc = (TextView) view.findViewById(R.id.tv_desc);
			holder.time = (TextView) view.findViewById(R.id.tv_time);
			holder.status = (TextView) view.findViewById(R.id.tv_status);
			view.setTag(holder);
		} else {
			holder = (MyActivityViewHolder) view.getTag();
		}
		MyActivity myActivity = activityList.getLists().get(i);
		Picasso.with(context)
				.load(myActivity.getImg_url()).fit()
				.centerCrop().into(holder.image);
		holder.desc.setText(myActivity.getDesc());
		
		String start= StockFormatUtil.formatDotDate(myActivity.getStartTime());
		String end= StockFormatUtil.formatDotDate(myActivity.getEndTime());

		holder.time.setText(start + "-" + end);
		
		// Status 0 gives the not-started label and 1 gives the in-progress label; any other value,
		// such as 2 or -1, falls to the ended label.
		if(myActivity.getStatus() == 0){
			holder.status.setText("未开始");
		}else if(myActivity.getStatus() == 1){
			holder.status.setText("进行中");
		}else{
			holder.status.setText("已结束");
		}
		
		// Status 0 and every value other than 1 share the finish colors and 0.3 alpha; only status
		// 1 gets full opacity. Alpha is set in each branch because a recycled row keeps the value
		// from its last bind.
		if(myActivity.getStatus() == 0){
			holder.time.setTextColor(context.getResources().getColor(R.color.myactivity_finish));
			holder.status.setTextColor(context.getResources().getColor(R.color.myactivity_finish));
			holder.image.setAlpha(0.3f);
		}else if(myActivity.getStatus() == 1){
			holder.time.setTextColor(context.getResources().getColor(R.color.myactivity_gray));
			holder.status.setTextColor(context.getResources().getColor(R.color.myactivity_status));
			holder.image.setAlpha(1.0f);
		}else{
			holder.time.setTextColor(context.getResources().getColor(R.color.myactivity_finish));
			holder.status.setTextColor(context.getResources().getColor(R.color.myactivity_finish));
			holder.image.setAlpha(0.3f);
		}
		
		return view;
	}

	static class MyActivityViewHolder {
		public ImageView image;
		public TextView desc,time,status;
	}
}
