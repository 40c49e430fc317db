/*
 * Feeds a pinned-section list that shows an account summary header, a pinned "current position"
 * section title and then one row per held position. Adapter rows are offset by two from the
 * positions list: row 0 is the header, row 1 the section and row n≥2 maps to positions.get(n-2).
 * Rows carry buy, sell and cash-back buttons chosen by each item's suspend code. Taps go to the
 * listener classes, and requestStockCash sends the cash-back request whose result returns through
 * CashReturnCallback.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.TaInfo;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.util.DebugLog;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PositionAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	List<TradePosition.Item> positions;
	TaInfo taInfo;
	/**
	 * Suffixes appended to share counts and money amounts on position rows.
	 */
	private static String shareUnit = "股";
	private static String yuanUnit = "元";
	Context context;
	PositionViewHolder holder;
	/**
	 * One listener instance serves the cash button of every row, so row data has to travel on the
	 * button's tags.
	 */
	View.OnClickListener cashClickListener = new StockCashClickListener(this);
	/**
	 * Set to true by requestStockCash; nothing here sets it back.
	 */
	boolean cashRequested;

	public PositionAdapter(Context context, TaInfo taInfo, TradePosition tradePosition) {
		this.context = context;
		this.taInfo = taInfo;
		// The adapter holds the same list object as tradePosition rather than a copy.
		this.positions = tradePosition.lists;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Example: with 3 positions, row 4 has type 2 and binds positions.get(2).
		int type = getItemViewType(position);
		if (type == 0)
			return getHeaderView(parent, convertView);
		else if (type == 1)
			return getSectionView(parent);
		else
			return getPositionView(position - 2, convertView, parent);
	}

	private View getSectionView(ViewGroup parent) {
		View sectionView;
		TextView sectionTV;
		// A new section view is inflated on every call instead of reusing convertView; the divider
		// is hidden and the title comes from resources.
		sectionView = LayoutInflater.from(context).inflate(R.layout.layout_position_list_section, parent, false);
		sectionView.findViewById(R.id.tv_titlr_driver).setVisibility(View.GONE);
		sectionTV = (TextView) sectionView.findViewById(R.id.tvSection);
		sectionTV.setText(context.getString(R.string.title_trade_current_position));
		return sectionView;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the header, type 1 the section title and type 2 any position row;
		// getViewTypeCount must match these three.
		if (position == 0)
			return 0;
		if (position == 1) return 1;
		return 2;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only the section title sticks to the top while scrolling.
		return viewType == 1;
	}

	@Override
	public int getCount() {
		// With no positions only the header is shown (count 1), so no section title appears; with
		// 3 positions the count is 5.
		return positions == null || positions.size() <= 0 ? 1 : positions.size() + 2;
	}

	@Override
	public Object getItem(int i) {
		// The header and section rows have no data item and return null.
		return i >= 2 ? positions.get(i - 2) : null;
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	private View getHeaderView(ViewGroup parent, View view) {
		HeaderViewHolder holder;
		// On a recycled view the holder saved in its tag is reused and the findViewById lookups
		// are skipped.
		if (view == null) {
			holder = new HeaderViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.header_my_trade, parent, false);
			holder.yieldRateImage = (ImageView) view.findViewById(R.id.ivYieldRate);
			holder.totalYieldRate = (TextView) view.findViewById(R.id.totalyieldrate);
			holder.dayYieldRate = (TextView) view.findViewById(R.id.dayyieldrate);
			holder.property = (TextView) view.findViewById(R.id.tv_property);
			holder.dayYield = (TextView) view.findViewById(R.id.dayyield);
			holder.available = (TextView) view.findViewById(R.id.tv_avail);
			holder.value = (TextView) view.findViewById(R.id.tv_value);
			holder.firstDeal = (TextView) view.findViewById(R.id.tv_first_deal);
			holder.accountLayout = (FrameLayout) view.findViewById(R.id.go_account);

			view.setTag(holder);
		} else
			holder = (HeaderViewHolder) view.getTag();

		com.squareup.picasso.Picasso.with(context).load(taInfo.yieldUrl).fit().into(holder.yieldRateImage);
		// A firstTrade of 0 is treated as no trade yet and shows "--", while the text color is
		// still computed from the raw rate.
		holder.totalYieldRate.setText(taInfo.firstTrade == 0 ? "--" : StockFormatUtil.formatSignedPercent(taInfo.totalYieldRate));
		holder.totalYieldRate.setTextColor(colorForChange(taInfo.totalYieldRate));
		holder.dayYieldRate.setText(taInfo.firstTrade == 0 ? "--" : StockFormatUtil.formatSignedPercent(taInfo.day_yieldRate));
		holder.dayYieldRate.setTextColor(colorForChange(taInfo.day_yieldRate));
		// The placeholder text is shown when there is no first trade or the day's yield is exactly
		// 0; otherwise the signed amount is padded with a space on each side.
		holder.dayYield.setText(taInfo.firstTrade == 0 || taInfo.day_yield == 0 ? "暂无收益" : " " + StockFormatUtil.formatSignedPrice(taInfo.day_yield) + " ");
		holder.dayYield.setTextColor(colorForChange(taInfo.day_yield));
		holder.property.setText(StockFormatUtil.formatPrice(taInfo.totalAsset));
		holder.available.setText(StockFormatUtil.formatPrice(taInfo.availableAssets));
		holder.value.setText(StockFormatUtil.formatPrice(taInfo.totalPrice));
		holder.firstDeal.setText("初次交易时间 " + (taInfo.firstTrade == 0 ? "--" : StockFormatUtil.formatDate(taInfo.firstTrade)));

		// A new listener is attached on every bind of the header.
		holder.accountLayout.setOnClickListener(new MyAccountClickListener(this));
		return view;
	}

	private View getPositionView(int position, View view, ViewGroup parent) {
		PositionViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_list_current_position, parent, false);
			holder = new PositionViewHolder();
			holder.cost = (TextView) view.findViewById(R.id.tv_cost);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.currentPrice = (TextView) view.findViewById(R.id.tv_current_price);
			holder.value = (TextView) view.findViewById(R.id.tv_value);
			holder.positionCount = (TextView) view.findViewById(R.id.tv_position_count);
			holder.yieldRate = (TextView) view.findViewById(R.id.tv_yield);
			holder.yieldPrice = (TextView) view.findViewById(R.id.tv_yield_price);
			holder.sellButton = (TextView) view.findViewById(R.id.btSell);
			holder.buyButton = (TextView) view.findViewById(R.id.btBuy);
			holder.cashButton = (TextView) view.findViewById(R.id.stockcash);
			view.setTag(holder);
		} else
			holder = (PositionViewHolder) view.getTag();

		// position has already had the two header rows taken off, so it indexes positions
		// directly.
		final TradePosition.Item item = positions.get(position);
		holder.cost.setText(StockFormatUtil.formatPrice(item.costPrice) + yuanUnit);
		holder.currentPrice.setText(StockFormatUtil.formatPrice(item.nowPrice) + yuanUnit);
		holder.positionCount.setText(String.valueOf(item.volume) + shareUnit);
		holder.yieldPrice.setText(StockFormatUtil.percentChangeSpan(context, yuanUnit, StockFormatUtil.formatPrice(item.yield)));
		holder.name.setText(item.name + "  " + item.code);
		holder.value.setText(StockFormatUtil.formatPrice(item.nowTotalPrice) + yuanUnit);
		holder.yieldRate.setText(StockFormatUtil.rightChangeSpan(context, "", StockFormatUtil.formatSignedPercent(item.updownRate), item.updownRate));

		// The button carries its holder as the default tag and the item's index and code under
		// tag_first and tag_second, since the shared cashClickListener keeps no per-row state.
		holder.cashButton.setTag(holder);
		holder.cashButton.setTag(R.id.tag_first, position);
		holder.cashButton.setTag(R.id.tag_second, item.code);

		// suspend 7: can be cashed back, 8: cash-back in progress
		switch (item.suspend) {
			case 7:
				holder.buyButton.setVisibility(View.GONE);
				holder.sellButton.setVisibility(View.GONE);
				holder.cashButton.setVisibility(View.VISIBLE);
				holder.cashButton.setText("换回可用资金");
				holder.cashButton.setEnabled(true);
				break;
			case 8:
				holder.buyButton.setVisibility(View.GONE);
				holder.sellButton.setVisibility(View.GONE);
				holder.cashButton.setVisibility(View.VISIBLE);
				holder.cashButton.setText("可用资金换回中");
				holder.cashButton.setEnabled(false);
				break;
			// Each branch sets all three button visibilities because recycled rows keep whatever
			// the previous item left; INVISIBLE keeps the cash button's space in the layout.
			default:
				holder.buyButton.setVisibility(View.VISIBLE);
				holder.sellButton.setVisibility(View.VISIBLE);
				holder.cashButton.setVisibility(View.INVISIBLE);
				break;
		}

		// Listeners are reattached on each bind so a recycled row acts on its current item.
		holder.cashButton.setOnClickListener(cashClickListener);
		holder.sellButton.setOnClickListener(new SellPositionClickListener(this, item));
		holder.buyButton.setOnClickListener(new TradeClickListener(this, item));
		return view;
	}

	/**
	 * Positive values map to app_red, negative ones to grassgreen and exactly 0 to black; for
	 * example 0.0 is black.
	 */
	private int colorForChange(double result) {
		int color;
		if (result > 0)
			color = context.getResources().getColor(R.color.app_red);
		else if (result < 0)
			color = context.getResources().getColor(R.color.grassgreen);
		else
			color = context.getResources().getColor(R.color.black);
		return color;
	}

	/**
	 * Creates the list if it is null, then swaps its contents and redraws.
	 */
	public void replacePositions(TradePosition position) {
		if (positions == null)
			positions = new ArrayList<TradePosition.Item>();
		positions.clear();
		positions.addAll(position.lists);
		notifyDataSetChanged();
	}

	/**
	 * Requires positions to be non-null, which holds after construction with a non-null lists or
	 * after replacePositions.
	 */
	public void appendPositions(TradePosition position) {
		positions.addAll(position.lists);
		notifyDataSetChanged();
	}

	/**
	 * Sends a GET to /account/stockcash with the stock code; CashReturnCallback receives the row
	 * index for handling the reply.
	 */
	public void requestStockCash(int position, String code) {
		cashRequested = true;
		DebugLog.logTagged("cyd", position + "//" + code);
		ApiClient apiClient = StockApp.getInstance().getApiClient();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("stock_code", code);
		apiClient.get("/account/stockcash", params, new CashReturnCallback(this, context, position));
	}

	/**
	 * Caches one position row's views so rebinding skips the lookups.
	 */
	static class PositionViewHolder {
		public TextView name;
		public TextView currentPrice;
		public TextView value;
		public TextView cost;
		public TextView positionCount;
		public TextView yieldRate;
		public TextView yieldPrice;
		public TextView sellButton;
		public TextView buyButton;
		public TextView cashButton;
	}

	/**
	 * Caches the header's views; it is an inner class but uses no fields of the adapter.
	 */
	class HeaderViewHolder {
		TextView totalYieldRate;
		TextView dayYieldRate;
		TextView property;
		TextView dayYield;
		TextView available;
		TextView value;
		TextView firstDeal;
		ImageView yieldRateImage;
		FrameLayout accountLayout;
	}

}
