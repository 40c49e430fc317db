/*
 * Shows a list of Award objects as rows of a description and a Picasso-loaded picture, reusing
 * inflated rows through a holder kept in the view tag.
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
import com.calrodex.stock.bean.Award;

import java.util.List;

/**
 * 奖品列表适配器
 */
public class AwardAdapter extends BaseAdapter {

	private Context context;
	private List<Award> awards;

	public AwardAdapter(Context context, List<Award> awards) {
		this.context = context;
		// The caller's list reference is held, so later changes to that list appear after
		// notifyDataSetChanged.
		this.awards = awards;
	}

	@Override
	public int getCount() {
		if (awards == null) {
			return 0;
		} else {
			return awards.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// There is no null check here, unlike getCount.
		return awards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		AwardViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_list_award, viewGroup, false);
			holder = new AwardViewHolder();
			holder.picture = (ImageView) view.findViewById(R.id.ivPic);
			holder.description = (TextView) view.findViewById(R.id.tvDes);
			view.setTag(holder);
		} else {
			holder = (AwardViewHolder) view.getTag();
		}
		Award award = awards.get(i);
		holder.description.setText(award.getDescribe());
		// The load starts on every bind, so a recycled row requests the picture for its new
		// position.
		Picasso.with(context).load(award.getPic()).into(holder.picture);
		return view;
	}

	class AwardViewHolder {
		TextView description;
		ImageView picture;
	}
}
