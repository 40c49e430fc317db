/*
 * Renders TradePosition items as rows showing name with code, cost, current price, market value,
 * volume and two change figures. Each figure is formatted by StockFormatUtil, and most get a fixed
 * unit suffix. setItems swaps in a new list and redraws; a null list shows no rows.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class TradePositionAdapter extends BaseAdapter {

	private Context context;
	private List<TradePosition.Item> items;

	public TradePositionAdapter(Context context,
			List<TradePosition.Item> items) {
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Replaces the reference instead of copying the list, so later edits to the passed list appear
	 * after the next redraw.
	 */
	public void setItems(List<TradePosition.Item> items){
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// The null check lets setItems(null) empty the list.
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		TradePositionHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_list_current_position_trade_detail, parent, false);
			holder = new TradePositionHolder();
			holder.costText = (TextView) view.findViewById(R.id.tv_cost);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.currentPrice = (TextView) view
					.findViewById(R.id.tv_current_price);
			holder.marketValue = (TextView) view.findViewById(R.id.tv_value);
			holder.volume = (TextView) view
					.findViewById(R.id.tv_position_count);
			holder.yieldText = (TextView) view.findViewById(R.id.tv_yield);
			holder.updownText = (TextView) view
					.findViewById(R.id.tv_updown_price);

			view.setTag(holder);
		} else {
			holder = (TradePositionHolder) view.getTag();
		}

		TradePosition.Item item = items.get(pos);
		
		// Each money field is formatted by formatPrice and followed by the same unit suffix; the
		// volume gets a different suffix.
		holder.costText
				.setText(StockFormatUtil.formatPrice(item.costPrice) + "元");
		holder.currentPrice
				.setText(StockFormatUtil.formatPrice(item.nowPrice) + "元");
		holder.volume.setText(String.valueOf(item.volume) + "股");
		// updownText receives the formatted yield amount through percentChangeSpan, with the unit
		// string passed as a separate argument.
		holder.updownText.setText(StockFormatUtil.percentChangeSpan(context,
				"元", StockFormatUtil.formatPrice(item.yield)));
		// Name and code share one view, joined by two spaces.
		holder.name.setText(item.name + "  " + item.code);
		holder.marketValue.setText(StockFormatUtil
				.formatPrice(item.nowTotalPrice) + "元");
		// yieldText gets updownRate as a signed percent, and the raw rate is also passed to
		// rightChangeSpan.
		holder.yieldText.setText(StockFormatUtil.rightChangeSpan(context,
				"", StockFormatUtil.formatSignedPercent(item.updownRate), item.updownRate));		
		
		return view;
	}

	/**
	 * Static because it needs no reference to the adapter.
	 */
	static class TradePositionHolder {
		TextView costText;
		TextView name;
		TextView currentPrice;
		TextView marketValue;
		TextView volume;
		TextView yieldText;
		TextView updownText;
	}

}
