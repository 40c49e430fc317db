/*
 * Shows a ranking list as rows of item_list_option_new, each with name, code, price to three
 * decimals and change rate. Tapping a row opens the fund detail screen for that item through
 * RankingClickListener2.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.StockRankingList;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class StockRankingAdapter extends BaseAdapter {
	Context context;
	private List<StockRankingList.Item> items;
	
	public StockRankingAdapter(Context context, List<StockRankingList.Item> items){
		this.context = context;
		this.items = items;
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
		// Unlike the other adapters here, the id is the row position.
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RankingViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_list_option_new, parent, false);
			holder = new RankingViewHolder();
			holder.count = (TextView) view.findViewById(R.id.tv_count);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.price = (TextView) view.findViewById(R.id.tv_price);
			holder.scope = (TextView) view.findViewById(R.id.tv_scope);
			// The scope column is hidden and the icon shown once, at inflation. Nothing changes
			// them back, so recycled views keep this setup.
			holder.scope.setVisibility(View.GONE);
			holder.code = (TextView) view.findViewById(R.id.tv_code);
			holder.icon = (ImageView) view.findViewById(R.id.tv_icon);
			holder.icon.setVisibility(View.VISIBLE);
			view.setTag(holder);
		} else {
			holder = (RankingViewHolder) view.getTag();
		}
		
		StockRankingList.Item item = items.get(position);
		// A null item leaves the text views as they were, but the click listener and background
		// below are still set.
		if(item != null){
			holder.name.setText(item.name);
			holder.code.setText(item.code);
			holder.price.setText(StockFormatUtil.formatThreeDecimals(item.nowPrice));
			// The count view shows updownRate through priceSpan, the same formatter the genius
			// lists use for yield.
			holder.count.setText(StockFormatUtil.priceSpan(context, item.updownRate));
		}
		
		// A new listener per bind captures this position's item, so a recycled row opens the
		// record it now shows.
		view.setOnClickListener(new RankingClickListener2(this, item));     
		view.setBackgroundResource(R.drawable.mark_listview_bg_seletor);
		return view;
	}
	
	class RankingViewHolder {
		public TextView name;
		public TextView code;
		public TextView price;
		public TextView count;
		public TextView scope;
		public ImageView icon;
	}
}
