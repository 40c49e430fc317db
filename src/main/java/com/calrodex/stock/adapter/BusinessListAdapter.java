/*
 * Backs a list of trade records. Callers load BusinessQry results with appendStocks, which adds to
 * the end, or replaceStocks, which first discards what was shown. Each load also sets whether
 * times are formatted with formatTime or formatShortDateTime. getView recycles row views through a
 * StockViewHolder kept in the view's tag and fills it from one Stock per row. Until the first load
 * the list is null and getCount reports zero.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.BusinessQry;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessListAdapter extends BaseAdapter {

	Context context;
	List<BusinessQry.Stock> stocks;
	/**
	 * One flag for the whole list: the latest append or replace decides the time format for every
	 * row, including rows loaded earlier.
	 */
	boolean absoluteTime;
	
	public BusinessListAdapter(Context context) {
		this.context = context;
	}
	
	public void appendStocks(BusinessQry businessQry, boolean absoluteTime) {
		this.absoluteTime = absoluteTime;
		// The list is created on first load; before that getCount treats the null list as empty.
		if (stocks == null) {
			stocks = new ArrayList<>();
		}
		for(BusinessQry.Stock listEntity : businessQry.lists) {
			stocks.add(listEntity);
		}
		notifyDataSetChanged();
	}
	
	public void replaceStocks(BusinessQry businessQry, boolean absoluteTime) {
		this.absoluteTime = absoluteTime;
		if (stocks == null) {
			stocks = new ArrayList<>();
		}
		// Clearing before adding makes a replace show only the new query's rows, in their given
		// order.
		stocks.clear();
		for(BusinessQry.Stock listEntity : businessQry.lists) {
			stocks.add(listEntity);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return stocks != null ? stocks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return stocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockViewHolder viewHolder;
		
		if (convertView == null) {
			viewHolder = new StockViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_actual_bargin, null);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (StockViewHolder) convertView.getTag();
		}
		// bindViews runs for every row, recycled or new, so the child view lookups are repeated on
		// each bind rather than cached once.
		viewHolder.bindViews(convertView);
		viewHolder.bindStock(stocks.get(position));
		
		return convertView;
	}

	class StockViewHolder {
		
		TextView nameView;
		TextView priceView;
		TextView amountView;
		TextView balanceView;
		TextView timeView;
		TextView typeView;
		TextView handPriceView;

		LinearLayout handPriceLayout;

		public void bindViews(View view) {
			nameView = ((TextView) view.findViewById(R.id.stock));
			priceView = ((TextView) view.findViewById(R.id.price));
			amountView = ((TextView) view.findViewById(R.id.amount));
			balanceView = ((TextView) view.findViewById(R.id.balance));
			timeView = ((TextView) view.findViewById(R.id.time));
			typeView = ((TextView) view.findViewById(R.id.type));
			handPriceLayout = ((LinearLayout) view.findViewById(R.id.hand_price_layout));
			handPriceView = ((TextView) view.findViewById(R.id.hand_price));
		}
		
		public void bindStock(BusinessQry.Stock stock) {
			nameView.setText(String.valueOf(stock.stock_name +" "+ stock.stock_code));

			priceView.setText(String.valueOf(stock.business_price + "元"));
			amountView.setText(String.valueOf(stock.business_amount + "股"));
			balanceView.setText(String.valueOf(stock.business_balance + "元"));
			
			// Only entrust_bs "2" picks the blue background; every other value picks red.
			if (stock.entrust_bs.equals("2")) {
				typeView.setBackgroundResource(R.drawable.btn_round_blue);
			} else {
				typeView.setBackgroundResource(R.drawable.btn_round_red);
			}
			typeView.setText(stock.business_name);
			// business_time is a string parsed with Long.valueOf, so a non-numeric value throws
			// NumberFormatException.
			if (absoluteTime) {
				timeView.setText(StockFormatUtil.formatTime(Long.valueOf(stock.business_time)));
			} else {
				timeView.setText(StockFormatUtil.formatShortDateTime(Long.valueOf(stock.business_time)));
			}
			// A null or empty fare hides the whole hand-price row; otherwise the raw fare string
			// is shown.
			if (TextUtils.isEmpty(stock.fare)) {
				handPriceLayout.setVisibility(View.GONE);
			} else {
				handPriceLayout.setVisibility(View.VISIBLE);
				handPriceView.setText(stock.fare);
			}
		}
	}
}
