/*
 * Shows a ranking of US stocks of the kind named by the intent's "type" extra, titled by its
 * "title" extra, in a pull-to-refresh list that loads more on scroll. initViews sets up the list
 * and adapter, then calls startRefreshing(true, 100). loadRanking sends type and offset to
 * /usstock/ranking through a GET handled by USStockListCallback. RankingAdapter.setItems replaces
 * the rows, and each row shows name, code, price and either the change rate or a halt or delist
 * label.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.USStockItem;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class USStockRankingActivity extends BaseSwipeBackActivity {

	private PullToRefreshListView pullList;
	private ListView listView;
	private String rankType;

	RankingAdapter adapter;
	/**
	 * Sent with each ranking request; it is 0 unless changed by code outside this class.
	 */
	int offset;
	ArrayList<USStockItem> items;

	private void initViews() {
		setTitle(getIntent().getStringExtra("title"));
		rankType = getIntent().getStringExtra("type");
		pullList = (PullToRefreshListView) findViewById(R.id.list);
		pullList.setPullLoadEnabled(false);
		pullList.setScrollLoadEnabled(true);
		pullList.setOnRefreshListener(new USStockRefreshListener(this));
		listView = pullList.getRefreshableView();
		listView.setDivider(null);
		listView.setOnItemClickListener(new USStockItemClickListener(this));
		adapter = new RankingAdapter(this);
		listView.setAdapter(adapter);
		items = new ArrayList<USStockItem>();
		pullList.startRefreshing(true, 100);
	}

	final void loadRanking() {
		USStockListCallback rankingCallback = new USStockListCallback(this,
				this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", rankType);
		params.put("offset", offset);
		client.get("/usstock/ranking", params,
				rankingCallback);
		// Called right after client.get returns, not from the callback.
		stopRefresh();
	}

	public void stopRefresh() {
		pullList.completeRefresh();
		pullList.completeLoadMore();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_stock_ranking_new);
		initViews();
	}

	/**
	 * Keeps its own list, separate from the activity's items field; rows change only through
	 * setItems.
	 */
	class RankingAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<USStockItem> items;

		RankingAdapter(Context context) {
			this.context = context;
			items = new ArrayList<USStockItem>();
		}

		public USStockItem getItemAt(int position) {
			return items.get(position);
		}

		/**
		 * Replaces all rows rather than appending. values must be non-null, since addAll throws on
		 * null.
		 */
		public void setItems(ArrayList<USStockItem> values) {
			if (this.items != null) {
				this.items.clear();
			} else {
				this.items = new ArrayList<USStockItem>();
			}
			this.items.addAll(values);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, so they are not stable across setItems calls.
			return position;
		}

		private class ViewHolder {
			TextView nameView;
			TextView codeView;
			TextView priceView;
			TextView scopeView;
			ImageView iconView;
		}

		/**
		 * Reuses recycled rows through a ViewHolder stored in the view tag; the icon is made
		 * visible once, when the row is inflated.
		 */
		@Override
		public View getView(int pos, View convertView, ViewGroup arg2) {

			View view = convertView;
			ViewHolder holder = null;

			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(context,
						R.layout.item_us_stock_ranking_list, null);
				holder.nameView = (TextView) view.findViewById(R.id.tv_name);
				holder.codeView = (TextView) view.findViewById(R.id.tv_code);
				holder.priceView = (TextView) view.findViewById(R.id.tv_price);
				holder.scopeView = (TextView) view.findViewById(R.id.tv_scope);
				holder.iconView = (ImageView) view.findViewById(R.id.tv_icon);
				holder.iconView.setVisibility(View.VISIBLE);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			USStockItem item = getItemAt(pos);
			// A null item leaves a recycled row showing its previous contents.
			if (item != null) {
				holder.nameView.setText(item.name);
				holder.codeView.setText(item.code);
				// Status 3 shows the market_halt label and 4 the market_delist label, with the raw
				// price in colorSpan. Any other status shows the formatted price and a priceSpan
				// of updownRate.
				if (item.stock_status == 3 || item.stock_status == 4) {
					holder.priceView.setText(StockFormatUtil
							.colorSpan(context, item.nowPrice + ""));
					int res = item.stock_status == 3 ? R.string.market_halt
							: R.string.market_delist;
					holder.scopeView.setText(StockFormatUtil.colorSpan(context,
							context.getString(res)));
				} else {
					holder.priceView.setText(StockFormatUtil
							.formatPrice(item.nowPrice));
					holder.scopeView.setText(StockFormatUtil.priceSpan(context,
							item.updownRate));
				}
			}
			return view;
		}

	}

}
