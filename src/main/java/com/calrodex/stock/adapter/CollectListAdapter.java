/*
 * Renders favourited users or analysts as rows with an avatar, an optional badge for vip_type
 * "blue" or "yellow", a name, a label and a yield figure. The type string given at construction
 * picks both the label and the yield field. "member" or "fans" shows totalYieldRate, and any other
 * type shows avgWeekYieldRate. The backing list may be the caller's own list, which append,
 * replace and remove all change.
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
import com.calrodex.stock.bean.CollectPeopleList;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户或分析师 收藏列表
 */
public class CollectListAdapter extends BaseAdapter {
	private Context context;
	private List<CollectPeopleList.Item> items;
	/**
	 * Public and read on every bind; a null type makes getView throw at type.equals.
	 */
	public String type;
	
	/**
	 * A null value or null value.lists gives an empty list. Otherwise value.lists itself is kept, so removeItem,
	 * appendItems and replaceItems change the caller's list object.
	 */
	public CollectListAdapter(Context context, CollectPeopleList value, String type) {
		this.context = context;
		if(value == null){
			this.items = new ArrayList<CollectPeopleList.Item>();
		}else{
			this.items = value.lists != null ? value.lists : new ArrayList<CollectPeopleList.Item>();
		}
		this.type=type;
	}
	/**
	 * The int overload of List.remove removes by index and throws when position is out of range.
	 */
	public void removeItem(int position){
		items.remove(position);
		 notifyDataSetChanged();
	}

	/**
	 * A null or empty lists field is ignored and no notify is sent; a null value itself throws.
	 */
	public void appendItems(CollectPeopleList value) {
		if (value.lists != null && value.lists.size() > 0) {
			this.items.addAll(value.lists);
			this.notifyDataSetChanged();
		}
	}
	/**
	 * An empty result leaves the old rows in place rather than clearing them.
	 */
	public void replaceItems(CollectPeopleList value) {
		if (value.lists != null && value.lists.size() > 0) {
			items.clear();
			items.addAll(value.lists);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing; a negative position still
		// throws.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		CollectPeopleViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_list_mine, viewgroup, false);
			holder = new CollectPeopleViewHolder();
			holder.avatar = (ImageView) view.findViewById(R.id.ivAvatar);
			holder.vipIcon = (ImageView) view.findViewById(R.id.ivAvatar_addV);
			holder.name = (TextView) view.findViewById(R.id.tvName);
			holder.label = (TextView) view.findViewById(R.id.lable);
			holder.yieldText=(TextView) view.findViewById(R.id.tvYield);
			view.setTag(holder);
		} else {
			holder = (CollectPeopleViewHolder) view.getTag();
		}
		CollectPeopleList.Item item=items.get(i);
		ImageLoader.loadAvatar(context, item.avatar, holder.avatar);

		// The badge is hidden for any other vip_type, which resets a recycled row that showed one.
		if ("blue".equals(item.vip_type)) {
			holder.vipIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
			holder.vipIcon.setVisibility(View.VISIBLE);
		} else if ("yellow".equals(item.vip_type)) {
			holder.vipIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
			holder.vipIcon.setVisibility(View.VISIBLE);
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}
		holder.name.setText(item.name);
		// 0 stands for no label. "member" or "fans" gets trade_total_yield and "analyst" gets
		// yield_rate. Any other type keeps 0, so its label text is empty.
		int labelRes=0;
		if(type.equals("member")||type.equals("fans")){
			labelRes=R.string.trade_total_yield;
		}
		if(type.equals("analyst")){
			labelRes=R.string.yield_rate;
		}
		String label= labelRes != 0 ? context.getString(labelRes) : "";
		holder.label.setText(label);

		// For example, type "analyst" takes the else branch and shows avgWeekYieldRate.
		if(type.equals("member")||type.equals("fans")){
			holder.yieldText.setText(StockFormatUtil.priceSpan(context,item.totalYieldRate));
		}else {
			holder.yieldText.setText(StockFormatUtil.priceSpan(context,item.avgWeekYieldRate));
		}
		return view;
	}

	static class CollectPeopleViewHolder {
		public ImageView avatar;
		public ImageView vipIcon;
		public TextView name;
		public TextView label;
		public TextView yieldText;
	}
}
