/*
 * Shows regions with their change rate and leading stock, paged 20 at a time from
 * /quotation/region, through the inner RegionAdapter. Pull refresh and item taps are handled by
 * separate listener objects built with this activity. Those listeners can reach the
 * package-private offset, adapter, loadRegions and stopRefreshing. RegionAdapter keeps its own
 * list, which setItems replaces and appendItems extends. onDestroy clears that list and drops the
 * adapter.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.RegionLists;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotRegionActivity extends BaseSwipeBackActivity {

	private PullToRefreshListView listView;
	private ListView innerListView;
	RegionAdapter adapter;
	
	int offset = 0;
	
	final AdapterView.OnItemClickListener itemClickListener = new HotRegionItemClickListener(this);
	final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new HotRegionPullListener(this);
	
	private void initViews() {
		listView = (PullToRefreshListView)findViewById(R.id.list);
		innerListView = listView.getRefreshableView();
		innerListView.setFooterDividersEnabled(false);
		// The divider height is given in pixels, so it is one pixel on every screen density.
		innerListView.setDividerHeight(1);
		innerListView.setVerticalScrollBarEnabled(false);
		
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		listView.setOnRefreshListener(refreshListener);
		adapter = new RegionAdapter();
		innerListView.setAdapter(adapter);
		innerListView.setOnItemClickListener(itemClickListener);
	}
	
	final void loadRegions(int offset) {
		HotRegionRequest req = new HotRegionRequest(this, this, RegionLists.class, offset);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("offset", offset);
		params.put("number", 20);
		client.request("/quotation/region", params, req);
	}
	
	final void stopRefreshing() {
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_region);
        initViews();
        setTitle(R.string.market_local_hot);
        listView.doPullRefreshing(true, 500);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After clear the adapter's list is null, so later setItems or appendItems calls do
		// nothing and getCount returns 0. The field itself is then set to null as well.
		if (adapter != null) {
			adapter.clear();
			adapter = null;
		}
	}
	
	class RegionAdapter extends BaseAdapter {
		
		/**
		 * Becomes null only in clear. After that, the methods below either act on an empty list or
		 * do nothing.
		 */
		private List<RegionLists.Item> items = new ArrayList<RegionLists.Item>();
		
		public RegionAdapter() {
		}
		
		/**
		 * Returns null after clear. Otherwise List.get throws for any position outside 0 to
		 * size-1.
		 */
		public RegionLists.Item getRegionItem(int position) {
			return items != null ? items.get(position) : null;
		}
		
		public void clear() {
			if (items != null) {
				items.clear();
				items = null;
			}
		}
		
		/**
		 * Copies the given items into the adapter's own list, so the caller's list is not kept. A
		 * null argument makes addAll throw.
		 */
		public void setItems(List<RegionLists.Item> items) {
			if (this.items != null) {
				this.items.clear();
				this.items.addAll(items);
				notifyDataSetChanged();
			}
		}
		
		/**
		 * Adds another page to the end and keeps the rows already shown.
		 */
		public void appendItems(List<RegionLists.Item> items) {
			if (this.items != null) {
				this.items.addAll(items);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return getRegionItem(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so an id changes when the items are replaced.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused. A row is inflated and its views cached in a ViewHolder tag only
			// when convertView is null.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(HotRegionActivity.this).inflate(R.layout.item_region_lists, parent,false);
				holder = new ViewHolder();
				holder.lead = (TextView) convertView.findViewById(R.id.tvLead);
				holder.name = (TextView) convertView.findViewById(R.id.tvName);
				holder.upDown = (TextView) convertView.findViewById(R.id.tvUpDown);
				holder.code = (TextView) convertView.findViewById(R.id.tv_code);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			RegionLists.Item item = getRegionItem(position);
			// Each item needs a non-null topStock, or this line throws.
			holder.lead.setText(item.topStock.name);
			holder.code.setText(item.topStock.code);
			holder.name.setText(item.name);
			holder.upDown.setText(StockFormatUtil.priceSpan(HotRegionActivity.this, item.updownRate));
			return convertView;
		}
		
		/**
		 * Caches a row's four TextViews, so a reused row skips the findViewById lookups.
		 */
		class ViewHolder {
			public TextView name;
			public TextView upDown;
			public TextView lead;
			public TextView code;
		}
	}
}
