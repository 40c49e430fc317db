/*
 * Binds stock entries to rows that show the stock name and a detail line combining the recommended
 * close price with a current price taken from a string-keyed map. A missing or zero current price
 * falls back to the previous close, and a negative recommended price shows as "--".
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.StockInfo;

import java.util.List;

public class StockInfoAdapter extends BaseAdapter {

	private Context context;
	private List<StockInfo> stocks;

	public StockInfoAdapter(Context context, List<StockInfo> stocks) {
		this.context = context;
		this.stocks = stocks;
	}

	@Override
	public int getCount() {
		return stocks == null ? 0 : stocks.size();
	}

	@Override
	public Object getItem(int position) {
		return stocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		StockViewHolder holder;
		if (view == null) {
			holder = new StockViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.layout_stock_info, null);
			holder.name = (TextView) view.findViewById(R.id.stock_detail_name);
			holder.detail = (TextView) view.findViewById(R.id.stock_detail);
			view.setTag(holder);
		} else {
			holder = (StockViewHolder) view.getTag();
		}
		StockInfo stock = stocks.get(position);
		holder.name.setText(stock.name);
		// The price map must hold a "close" entry; a missing key makes doubleValue() throw.
		double price = stock.price.get("close").doubleValue();
		// String.valueOf on a missing map entry gives the text "null", not a null reference, which
		// is why the check below compares against "null".
		String sinaPrice = String.valueOf(stock.sinaMap.get("current"));
		// Falls back to the previous close when there is no current price.
		if (sinaPrice == null || "null".equals(sinaPrice) || "0".equals(sinaPrice)) {
			sinaPrice = String.valueOf(stock.sinaMap.get("yesterday-close"));
		}
		// The price string is parsed and reformatted to two decimals, so "12.3" becomes "12.30". A
		// value that isn't numeric, including the "null" text, makes parseFloat throw.
		sinaPrice = String.format("%.2f", Float.parseFloat(sinaPrice));
		// A negative close, for example -1, shows "--" in place of the recommended price, while
		// the current price still shows.
		if (price < 0) {
			holder.detail.setText(context.getString(R.string.recommend_price, "--", sinaPrice));
		} else {
		holder.detail.setText(context.getString(R.string.recommend_price, String.format("%.2f", price), sinaPrice));
		}
		return view;
	}

	public final class StockViewHolder {
		public TextView name, detail;
	}

}
