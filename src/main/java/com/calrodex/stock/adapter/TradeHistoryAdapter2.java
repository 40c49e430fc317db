/*
 * Binds trade detail records into rows showing the trade type badge, time, fee, price, total and
 * volume. Labels and units are joined through StockFormatUtil.headerSpan using a title colour that
 * is looked up once in the constructor. getItem and getView both read rows through getDetail,
 * which indexes straight into the list, so the list must not be null.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.ActualCurrentDetail;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

/**
 * 成交明细 adapter
 */
public class TradeHistoryAdapter2 extends BaseAdapter{

	private List<ActualCurrentDetail.Item> items;
	private Context context;
	/**
	 * 标题颜色
	 */
	private int titleColor = 0;
	public TradeHistoryAdapter2(Context context, List<ActualCurrentDetail.Item> items){
		this.items = items;
		this.context = context;
		// Looked up here once, so each bind reuses the colour instead of fetching the resource
		// again.
		titleColor = context.getResources().getColor(R.color.my_account_title_color);
	}
	
	public ActualCurrentDetail.Item getDetail(int index) {
		return items.get(index);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getDetail(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_trade_history, null);
			holder.dateText = (TextView) convertView.findViewById(R.id.date);
			holder.feesText = (TextView) convertView.findViewById(R.id.fees);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.totalPriceText = (TextView) convertView.findViewById(R.id.total_price);
			holder.typeText = (TextView) convertView.findViewById(R.id.type);
			holder.volumeText = (TextView) convertView.findViewById(R.id.volume);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ActualCurrentDetail.Item item = getDetail(position);
		if(item!=null){

			// An entrust_bs of "2" picks the blue badge; any other value, null included, picks
			// red.
			int drawable = "2".equals(item.entrust_bs) ? R.drawable.btn_round_blue : R.drawable.btn_round_red;
			holder.typeText.setBackgroundResource(drawable);
			holder.typeText.setText(item.business_name);
			
			// business_time must be a numeric string; parseLong throws on null or non-digit text.
			holder.dateText.setText(StockFormatUtil.formatTime(Long.parseLong(item.business_time)));
			// A missing or empty fee blanks the field, so a reused row never shows the fee of an
			// earlier trade.
			if (!TextUtils.isEmpty(item.fare)) {
				holder.feesText.setText(StockFormatUtil.headerSpan("手续费    ", item.fare, "元", titleColor));
			} else {
				holder.feesText.setText("");
			}
			holder.priceText.setText(StockFormatUtil.headerSpan("成交价格   ", item.business_price, "元", titleColor));
			holder.totalPriceText.setText(StockFormatUtil.headerSpan("成交金额   ",item.business_balance, "元", titleColor));
			holder.volumeText.setText(StockFormatUtil.headerSpan("成交数量   ",item.business_amount, "股", titleColor));
			
		}
		return convertView;
	}
	private class ViewHolder{
		TextView typeText,feesText,volumeText,totalPriceText,priceText,dateText;
	}
}
